package com.adobe.internal.xfa;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.CosString;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.pdf.exceptions.XFAParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class takes the XFA array of string name/CosStream objects and provides a
 * continuous input which can span a sequence of embedded streams. 
 * @see InputStream
 */
public class StreamsArray extends InputStream {
	
	/**
	 * A stack frame for a nested array. m_prev is the enclosing array to resume when this one is
	 * exhausted.
	 */
	class PendingArray {
		CosArray m_array;
		int m_index;
		PendingArray m_prev;
		
		PendingArray (CosArray a, PendingArray ap) {
			m_array = a;
			// Starts at -1 so that the first nextItem call yields index 1.
			m_index = -1;
			m_prev = ap;
		}
		
		// returns the next value entry (odd index) or null at the end
		CosObject nextItem() {
			m_index++;
			// Only odd indexes hold values. Example: size 4 yields 1 and 3, then 5 >= 4 returns
			// null.
			int j = 2 * m_index + 1;
			if (j >= m_array.size())
				return null;
			return m_array.get(j);
		}
		
		PendingArray getPrev() {
			return m_prev;
		}
	}
	
	PendingArray	m_pending;
	byte[] m_bytes;
	int m_pos;
	ByteStream m_stm;
    
	/**
	 * Construct a StreamsArray that defers loading the individual streams
	 * until they are called for.  
	 */
    public StreamsArray(CosArray xfaArray) {
    	m_pending = new PendingArray(xfaArray, null);
		m_bytes = null;
		m_stm = null;
    }
	
	/* (non-Javadoc)
	 * @see java.io.InputStream#read()
	 */
	public int read() throws IOException {
		for (;;) {
			// Drain the current stream or byte array first, then advance to the next source.
			if (m_stm != null) {
				int b = m_stm.read();
				if (b != -1)
					return b;
				m_stm.close();
				m_stm = null;
			} else if (m_bytes != null) {
				if (m_pos < m_bytes.length)
					return m_bytes[m_pos++] & 0xff;
				m_bytes = null;
			}
			if (m_pending == null)
				break;
			
			CosObject obj = m_pending.nextItem();
			// back up for null or continue
			if (obj == null) {
				// When an array is exhausted, pop to the enclosing array. Popping the outermost
				// one ends the input.
				m_pending = m_pending.getPrev();
			} else {
				switch (obj.getType()) {
				case CosObject.t_String:
					m_bytes = ((CosString)obj).byteArrayValue();
					m_pos = 0;
					break;
				case CosObject.t_Array:
					m_pending = new PendingArray((CosArray)obj, m_pending);
					break;
				case CosObject.t_Stream:
					m_stm = ((CosStream)obj).getStream();
					break;
				default:
					throw new XFAParseException("invalid entry in XFA array");
				}
			}	
		}
		// -1 is returned only once every array level is exhausted.
		return -1;
	}

	/**
	 * Advances through sources the same way read does. Calling this can therefore discard
	 * exhausted sources and open the next stream.
	 */
	public int available () throws IOException {
		for (;;) {
			if (m_stm != null) {
				int b = m_stm.available();
				if (b > 0)
					return b;
				m_stm.close();
				m_stm = null;
			} else if (m_bytes != null) {
				int b = m_bytes.length - m_pos;
				if (b > 0)
					return b;
				m_bytes = null;
			}
			if (m_pending == null)
				break;
			
			CosObject obj = m_pending.nextItem();
			// back up for null or continue
			if (obj == null) {
				m_pending = m_pending.getPrev();
			} else {
				switch (obj.getType()) {
				case CosObject.t_String:
					m_bytes = ((CosString)obj).byteArrayValue();
					m_pos = 0;
					break;
				case CosObject.t_Array:
					m_pending = new PendingArray((CosArray)obj, m_pending);
					break;
				case CosObject.t_Stream:
					m_stm = ((CosStream)obj).getStream();
					break;
				default:
					throw new XFAParseException("invalid entry in XFA array");
				}
			}	
		}
		// 0 is returned only when every source is exhausted.
		return 0;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#close()
	 */
	public void close() throws IOException {
		if (m_stm != null) {
			m_stm.close();
			m_stm = null;
		}
	}
}
