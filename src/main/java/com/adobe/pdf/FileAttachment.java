package com.adobe.pdf;

import java.io.InputStream;

/**
 * A file that is embedded into a PDF document.
 */
public interface FileAttachment
{
    /**
     * Get the file name.
     * 
     * @return The filename of the file attachment.
     */
    String getFilename();

    /**
     * Get the mime type of the embedded file.
     * 
     * @return The mime type.
     */
    String getMimetype();

    /**
     * Get the data associated with the embedded file.
     * 
     * @return a stream that contains the data.
     */
    InputStream getData();
    
}
