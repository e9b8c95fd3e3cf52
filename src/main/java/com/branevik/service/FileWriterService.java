/*
 * Writes a list of string rows to a ".csv" file in a given directory, one row per line.
 * ganerateCSV builds the path and removes any existing file of that name. It then writes each row
 * through getCommaSeparatedString, so values come out joined by ", ".
 */
package com.branevik.service;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileWriterService {
    public File ganerateCSV(List<String[]> dataList,String filePath,String fileName) throws IOException
    {
        // ".csv" is appended here, so callers pass the file name without an extension.
        File file=new File(filePath+File.separator+fileName+".csv");
        if(file.exists())
        {
            try {
                file.delete();
                Logger.getLogger(FileWriterService.class.getName()).log(Level.INFO, "Old File Deleted");
                file.createNewFile();
                Logger.getLogger(FileWriterService.class.getName()).log(Level.INFO, "New File Created");
            } catch (IOException ex) {
                Logger.getLogger(FileWriterService.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Try-with-resources closes the writer even when a write fails, and any IOException from
        // writing reaches the caller.
        try (FileWriter fileWriter = new FileWriter(file)) {
            
            for(String[] row:dataList)
            {
                fileWriter.write(getCommaSeparatedString(row));
                fileWriter.write("\n");
            }
            
        }
        return file;
    }
    // Joins the values with ", " by stripping the brackets from Arrays.toString
    private String getCommaSeparatedString(String str[]){
        String output= Arrays.toString(str);
        output= output.substring(output.indexOf("[")+1, output.lastIndexOf("]"));
        return output;
    }
}
