package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteBuffer;
import com.adobe.internal.pdf.cos.util.ByteOps;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.CleanByteRepository;
import com.adobe.internal.pdf.cos.util.DataAccess;
import com.adobe.internal.pdf.cos.util.DataAccessByteRepository;
import com.adobe.internal.pdf.cos.util.IO;
import com.adobe.internal.pdf.cos.util.OutputByteBuffer;
import com.adobe.internal.pdf.cos.util.filter.FilterParams;
import com.adobe.internal.pdf.cos.util.filter.FilterStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CosStream extends CosDictionary
    {
    // decoded data
    private ByteStream mDecodedStream;
    // encoded data
    private ByteStream mEncodedStream;
    // true when the data is in the original PDF and has not been read in yet
    private boolean mDataInPDF;
    // position at which data starts
    private long mPos;
    
    /**
     * Get the type of this <CODE>CosObject</CODE>.
     * @return the stream type code.
     */
    public int getType()
    	{
	    return 7;
	    }

    /**
     * Internal constructor for use when parsing a PDF file.
     * 
     * @param   dict     the dictionary portion
     * @param   pos      the position in the document buffer at which the stream data starts
     */
    CosStream(CosDictionary dict, long pos)
        {
        super(dict);
        mDataInPDF = true;
        mPos = pos;

        mEncodedStream =  null;
        mDecodedStream =  null;
        }

    /**
     * Internal constructor for creating a new stream in a
     * {@link com.adobe.internal.pdf.cos.CosDocument CosDocument}.
     * <p>
     * After this object is created, the new data will need to be specified.
     * 
     * @param   cosDoc   the CosDocument the stream belongs to
     * @param   objID    the object ID of the stream
     */
    CosStream(CosDocument cosDoc, CosObjectID objID)
        {
        super(cosDoc, new HashMap(), objID);
        
        mDataInPDF = false;
        mPos = 0L;

        mEncodedStream =  null;
        mDecodedStream =  null;
        }

    /**
     * Internal constructor for creating a new stream in a
     * {@link com.adobe.internal.pdf.cos.CosDocument CosDocument} specifying the
     * decoded data immediately.
     * 
     * @param   cosDoc   the CosDocument the stream belongs to
     * @param   objID    the object ID of the stream
     * @param   data     the stream of data to use
     */
    CosStream(CosDocument cosDoc, CosObjectID objID, InputStream data)
        {
        super(cosDoc, new HashMap(), objID);
        
        mDecodedStream = new ByteStream(data);
        mEncodedStream = null;
        mDataInPDF = false;
        mPos = 0L;
        }

    /**
     * Internal constructor for creating a new stream in a {@link com.adobe.internal.pdf.cos.CosDocument
     * CosDocument} specifying the decoded data to be read from a DataAccess
     * object.
     * 
     * @param   cosDoc    the CosDocument the stream belongs to
     * @param   objID     the object ID of the stream
     * @param   dataAccess the DataAccess object to read the source data from
     */
    CosStream(CosDocument cosDoc, CosObjectID objID, DataAccess dataAccess)
        {
        super(cosDoc, new HashMap(), objID);
        DataAccessByteRepository rep =
            new DataAccessByteRepository(dataAccess);
        mDataInPDF = false;
        mDecodedStream = new ByteStream(rep);
        mEncodedStream = null;
        mPos = 0L;
        }
    
    /**
     * Gets the decoded data as a byte array.
     * 
     * @return  the byte array of data
     */
    public byte[] getByteArray()
        {
        ByteBuffer buffer = getStream().getByteBuffer();
        int length = (int) buffer.getLength();
        byte[] byteArray = new byte[length];
        if (length == 0 || buffer.getBytes(0, length, byteArray) > 0)
            {
            return byteArray;
            }
        return null;
        }

    /**
     * Gets the encoded data as a byte array.
     * 
     * @return  the byte array of data
     */
    public byte[] getByteArrayEncoded()
        {
        ByteBuffer buffer = getStreamEncoded().getByteBuffer();
        int length = (int) buffer.getLength();
        byte[] byteArray = new byte[length];
        if (length == 0 || buffer.getBytes(0, length, byteArray) > 0)
            {
            return byteArray;
            }
        return null;
        }

    /**
     * Return this stream's data in decoded form as a ByteStream.
     * 
     * @return the stream of data
     */
    public ByteStream getStream()
        {
        return getStream(false);
        }

    /**
     * Writes this stream's decoded data to a provided OutputStream.
     * 
     * @param   out   the OutputStream to write decoded data to
     */
    public void getStream(OutputStream out)
        throws IOException
        {
        getStream(out, false);
        }

    /**
     * Return this stream's data in encoded form as a ByteStream.
     * 
     * @return the stream of data
     */
    public ByteStream getStreamEncoded()
        {
        return getStream(true);
        }

    /**
     * Writes this stream's encoded data to a provided OutputStream.
     * 
     * @param   out   the OutputStream to write encoded data to
     */
    public void getStreamEncoded(OutputStream out)
        throws IOException
        {
        getStream(out, true);
        }

    //
    // Internal method for grabbing a stream's data in encoded or decoded form.
    // This is the version is grabbed internally for a getByteArray call.
    //
    private ByteStream getStream(boolean getEncodedData)
        {
        ByteStream result = (getEncodedData) ? mEncodedStream : mDecodedStream;
        if (result == null)
            {
            // Grab data from original PDF only if we didn't create
            // the stream
            if (mDataInPDF)
                {
                ByteStream fileStream = getDocument().getBuffer();
                long length = this.getLong(ASName.k_Length);
                InputStream dataStream = fileStream.slice(mPos, length);

                if (!getEncodedData)
                    {
                    dataStream = applyInputFilters(dataStream);
                    }

                if (dataStream instanceof ByteStream)
                    {
                    // if the Filter chain returned a ByteStream (always true if Filter chain is empty)
                    // then we can just hold on to that reference. This avoids some additional copying.
                    result = (ByteStream)dataStream;
                    }
                else
                    {
                    // filtered data isn't already a ByteStream,
                    // so create a new ByteStream to hold on to the stream.
                    result = new ByteStream(dataStream);
                    }

                if (getEncodedData) 
                    {
                    mEncodedStream = result;
                    }
                else
                    {
                    mDecodedStream = result;
                    }
                }
            else
                {
                return null;
                }
            }

        // The data is shared; each caller gets its own reader from its start.
        return new ByteStream(result, 0);
        }

    /**
     * Calls getStream on the ByteStream and copies the result to the provided OutputStream.
     * 
     * @param   out            the OutputStream to write data to
     * @param   getEncodedData if true, then encoded data (encoded with /Filter chain)
     *                         will be written to the OutputStream. Otherwise,
     *                         decoded data will be written.
     */
    public void getStream(OutputStream out, boolean getEncodedData)
        throws IOException
        {
        ByteStream sharedStream = getStream(getEncodedData);
        IO.copy(sharedStream, out);
        }

    /**
     * Replaces any existing raw data in the stream with new data to be fetched
     * from an InputStream. This routine will not immediately read any data from
     * the provided InputStream until {@link #getStream} or {@link #write} is called.
     *
     * @param   inputStream - the stream to get the new data from.
     */
    public void newData(InputStream inputStream)
        {
        newData(inputStream, false);
        }

    /**
     * Replaces any existing raw data in the stream with new data.
     * 
     * @param   dataAccess - the DataAccess object used to access the data
     */
    public void newData(DataAccess dataAccess)
        {
        newData(dataAccess, false);
        }

    /**
     * Replaces any existing raw data in the stream with new data.
     * <p>
     * This method frees the old data and allocates space to hold the new data.
     * It returns an OutputStream for the {@code CosStream}. Any writes to this
     * stream result in a write to the new data.
     * 
     * @return an OutputStream for the {@code CosStream}.
     */
    public OutputStream newData()
        {
        return newData(false);
        }


    /**
     * Replaces any existing data in the stream with new encoded data to be fetched
     * from an InputStream. The data is taken as already encoded with
     * the filters in this object's "/Filter ..." entry.
     * This routine will not immediately read any data from
     * the provided InputStream until {@link #getStream} or {@link #write} is called.
     *
     * @param   inputStream the stream to get the new data from.
     */
    public void newDataEncoded(InputStream inputStream)
        {
        newData(inputStream, true);
        }

    /**
     * Replaces any existing data in the stream with new encoded data from the DataAccess object.
     * The data is taken as already encoded with the filters in this object's "/Filter ..." entry.
     * 
     * @param dataAccess the DataAccess object used to access the data.
     */
    public void newDataEncoded(DataAccess dataAccess)
        {
        newData(dataAccess, true);
        }

    /**
     * Replaces any existing data in the stream with new data.
     * <p>
     * This method frees the old data and allocates space to hold the new data.
     * It returns an OutputStream for the {@code CosStream}. Any writes to this
     * stream result in a write to the new data.
     * <p>
     * The data written to the OutputStream returned from this method is stored
     * as encoded data, so it should already be encoded according to the filters
     * specified in this object's "/Filter" entry.
     * 
     * @return an OutputStream for the {@code CosStream}.
     */
    public OutputStream newDataEncoded()
        {
        return newData(true);
        }


    /**
     * Sets one of the internal data streams with a new ByteStream
     * built from the provided InputStream.
     *
     * @param inputStream - the InputStream that contains the new data.
     * @param useEncodedData - if true, the InputStream contains data
     *                         already encoded with the filters
     *                         in this object's /Filter entry.
     */
    private void newData(InputStream inputStream, boolean useEncodedData)
        {
        replaceData(new ByteStream(inputStream), useEncodedData);
        }

    /**
     * Sets one of the internal data streams with a new ByteStream
     * started from the provided DataAccess object.
     *
     * @param dataAccess - the DataAccess object used to access the data
     * @param useEncodedData - if true, the DataAccess contains data
     *                         already encoded with the filters
     *                         in this object's /Filter entry.
     */
    private void newData(DataAccess dataAccess, boolean useEncodedData)
        {
        replaceData(new ByteStream(new DataAccessByteRepository(dataAccess)), useEncodedData);
        }

    /**
     * Makes newDataStream the stream's only data, encoded or decoded, so neither form of the
     * old data is kept.
     */
    private void replaceData(ByteStream newDataStream, boolean useEncodedData)
        {
        mDataInPDF = false;
        makeDirty();
            
        if (useEncodedData) 
            {
            mEncodedStream = newDataStream;
            mDecodedStream = null;
            }
        else
            {
            mDecodedStream = newDataStream;
            mEncodedStream = null;
            }
        }


    /**
     * Sets the internal encoded or decoded data stream to a new, empty
     * stream and returns an OutputStream that writes to it.
     *
     */
    private OutputStream newData(boolean useEncodedData)
        {
        CleanByteRepository newRep = new CleanByteRepository();
        ByteStream newDataStream = new ByteStream(newRep);
        OutputStream newDataOutput = new OutputByteBuffer(newDataStream.getByteBuffer());

        replaceData(newDataStream, useEncodedData);
        
        return newDataOutput;
        }
    
    /**
     * Checks if the encoded data of the stream is composed of only printable ASCII
     * characters (plus whitespace).
     * 
     * @return  true if the encoded data is ASCII, false otherwise.
     */
    public boolean isASCIIEncoded()
        {
        return isASCII(getStreamEncoded());
        }

    /**
     * Checks if the decoded data of the stream is composed of only printable ASCII
     * characters (plus whitespace).
     *
     * @return  true if the decoded data is ASCII, false otherwise.
     */
    public boolean isASCII()
        {
        return isASCII(getStream());
        }

    private boolean isASCII(ByteStream stream)
        {
        while (stream.bytesAvailable() > 0)
            {
            byte b = stream.get();
            if ((b < 0x20) && !ByteOps.isWhitespace((char)b))
                {
                return false;
                }
            }
        return true;
        }

    /**
     * Apply the filters in this object's "/Filter /FilterName1 /FilterName2 ... " entry
     * to the inputStream. 
     * 
     * @param inputStream the InputStream to apply the filter(s) to.
     * 
     * @return the InputStream with the filter(s) applied to it.
     */
    private InputStream applyInputFilters(InputStream inputStream)
        {
        // apply the filter(s)
        InputStream filteredDataStream;
        CosObject filterName = this.get(ASName.k_Filter);
        FilterParams filterParams = FilterStream.buildFilterParams(this.get(ASName.k_DecodeParms));        
        
        Iterator iter;
        if (filterName instanceof CosName)
            {
            List list = new ArrayList();
            list.add(filterName);
            iter = list.iterator();
            }
        else if (filterName == null)
            {
            List list = new ArrayList();
            iter = list.iterator();
            }
        else
            {
            iter = ((CosArray)filterName).iterator();
            }
        filteredDataStream =  inputStream;
        
        while (iter.hasNext()) 
            {
            filterName = (CosName)iter.next();
    
            filteredDataStream = FilterStream.applyFilter(filteredDataStream, ((CosName)filterName).nameValue(), filterParams);
            }
        return filteredDataStream;
        }

    /**
     * Apply the filters in this object's "/Filter /FilterName1 /FilterName2 ... " entry
     * to the OutputStream. 
     * 
     * @param outputStream the OutputStream to apply the filter(s) to.
     * @return the OutputStream with the filter(s) applied to it.
     */

    private OutputStream applyOutputFilters(OutputStream outputStream)
        {
        // apply the filter(s)
        OutputStream filteredStream;
        CosObject filterName = this.get(ASName.k_Filter);
        FilterParams filterParams = FilterStream.buildFilterParams(this.get(ASName.k_DecodeParms));
        Iterator iter;
        if (filterName instanceof CosName)
            {
            List list = new ArrayList();
            list.add(filterName);
            iter = list.iterator();
            }
        else if (filterName == null)
            {
            List list = new ArrayList();
            iter = list.iterator();
            }
        else
            {
            iter = ((CosArray)filterName).iterator();
            }
        filteredStream =  outputStream;
        
        while (iter.hasNext()) 
            {
            filterName = (CosName)iter.next();
    
            filteredStream = FilterStream.applyFilter(filteredStream, ((CosName)filterName).nameValue(), filterParams);
            }
        return filteredStream;
        }
    
    
    /**
     * Write the encoded data (encoded by the filters) into the OutputStream.
     * Use the existing ByteStream.
     * @param outputStream 'normal' OutputStream
     */
    /* package private */ void write(OutputStream outputStream)
        throws IOException
        {
        // any form of data availability starts with one of these
        ByteStream dataStream = (mEncodedStream != null) ? mEncodedStream : mDecodedStream;
        ByteStream encodedStream = null;

        if (dataStream != null)
            {
            encodedStream = new ByteStream(dataStream, 0);
            }

        if (mDataInPDF)
            {
            // take the raw data directly from the original document
            int streamLength = this.getInt(ASName.k_Length);
            encodedStream = getDocument().getBuffer().slice(mPos, streamLength);
            }
        else if (encodedStream != null)
            {
            // data is newly attached, but maybe its original has been read already
            // and we do not know if it has been encoded by the filter specified by the dictionary
            if (this.get(ASName.k_Filter) != null && dataStream != mEncodedStream)
                {
                // we have not encoded the data yet
                CleanByteRepository newRep = new CleanByteRepository();
                ByteStream newDataStream = new ByteStream(newRep);
                OutputStream newOutputStream = new OutputByteBuffer(newDataStream.getByteBuffer());

                newOutputStream = applyOutputFilters(newOutputStream);
                
                IO.copy(encodedStream, newOutputStream);
                // this is needs to be done such that all filters can finalize the data
                // (this needs to write trailing data, which normally is dependent on the filter)
                newOutputStream.flush();
                newOutputStream.close();
                encodedStream = newDataStream;
                }
            this.put(ASName.k_Length, encodedStream.limit());
            }

        super.write(outputStream);
        CosWriter.write("stream\n", outputStream);
        if (encodedStream != null)
            {
            IO.copy(encodedStream, outputStream);
            }
        CosWriter.write("endstream\n", outputStream);
        }

    /* package private */ long getPos()
        {
        return mPos;
        }
    }
