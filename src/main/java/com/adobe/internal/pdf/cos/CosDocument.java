package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASDictionary;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.ByteBuffer;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.CountingOutputStream;
import com.adobe.internal.pdf.cos.util.DataAccess;
import com.adobe.internal.pdf.cos.util.DataAccessByteRepository;
import com.adobe.internal.pdf.cos.util.IO;
import com.adobe.internal.pdf.cos.util.OutputByteBuffer;
import com.adobe.internal.pdf.cos.util.PDFDocEncoding;
import com.adobe.internal.pdf.cos.util.exceptions.PDFIOException;
import com.adobe.internal.pdf.cos.util.exceptions.PDFNoSuchAlgorithmException;
import com.adobe.internal.pdf.cos.util.filter.Base64Engine;
import com.adobe.pdf.exceptions.PDFParseException;
import com.adobe.pdf.exceptions.PDFSecurityException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.server.UID;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** <p>The Cos Document class.  This is the root class in the COS. An object of this 
 * type represents a single document represented in COS. The COS document contains 
 * objects that may be referenced by other objects in COS.</p>
 * 
 * <p>The document provides a collection of user data that is read/write capable.</p>
 * 
 */
public class CosDocument  {	

	/** Used to compute IDs */
	static class IDProducer extends OutputStream {
		/**
		 * Every byte written to this stream is fed into the digest. getDigest returns the result
		 * and resets the digest.
		 */
		MessageDigest mDigest;
		private final CosDocument mDocument;

		IDProducer(CosDocument doc) { 
			mDocument = doc;
			try {
				mDigest = MessageDigest.getInstance("MD5"); 
			} catch (NoSuchAlgorithmException e) {
				// MD5 is required to build IDs, so its absence is reported as a PDF-specific
				// exception.
				throw new PDFNoSuchAlgorithmException("no MD5 available"); 
			}
		}
		public void write(int i) throws IOException {
			mDigest.update((byte)i); 
		}
		byte[] getDigest() { 
			return mDigest.digest(); 
		}
	}

	//The special document instance that is not backed by any data.
	static final CosDocument NULL= new CosDocument();

	private ByteStream mBuf;
	//Maps object IDs to the indirect objects that were read or created in this document.
	private HashMap mObjects;
	
	private ASDictionary mUserData;
	
	//manages xrefs
	private XRefTable mXRef;
	
	//list of objects updated INCREMENTALLY since last save, in the order they were dirtied.
	private List mDirty;

	//The number of object IDs in use; new object IDs are taken from this value.
	private int mNumObjects;
	
	//Returns the position of the "%PDF-" header within the first 1K of the buffer, or -1 if no header is found.
	private long headerPos(ByteStream buffer) {
		// The header search covers only the first 1024 bytes, or the whole buffer if it is
		// shorter. The result is -1 when "%PDF-" does not appear there.
		final byte[] hdr = new byte[]{'%', 'P', 'D', 'F', '-'};
		int lim = 1024;
		if (lim > buffer.limit()) {
			lim = (int)buffer.limit();
		}
		buffer = buffer.slice(0, lim);
		return buffer.indexOf(hdr);
	}

	/** <p>Initializes the COS document from the passed ByteStream.  Any bytes before the
	 * PDF header are sliced off.</p>
	 * 
	 * <p>If the data does not contain a valid PDF header, or the document is encrypted, an error is raised.</p>
	 * 
	 * @param buff the input ByteStream that represents the PDF file
	 */
	private void init(ByteStream buff) {
		// Any bytes before the header are dropped, so mBuf always starts at the '%' of "%PDF-". A
		// header at offset 0 uses the buffer as is.
		long offset = headerPos(buff);
		
		if(offset < 0) {
			throw new PDFParseException("Stream does not represent a PDF document.");
		} else if(offset == 0) {
			mBuf = buff;
		} else {
			//slice the buffer if necessary
			mBuf = buff.slice(offset, buff.limit() - offset);
		}
		mUserData = new ASDictionary();
		// The initial capacity scales with file size, for example a 1,000,000-byte file gives
		// 10000 slots. The load factor of 0.5 trades memory for fewer collisions.
		mObjects = new HashMap((int)(buff.limit()/100), 0.5f);
		mXRef = new XRefTable(this, mBuf);
		mDirty = new ArrayList();
		// The trailer is only available once the XRefTable has been built, so the Encrypt check
		// must follow its construction.
		CosDictionary trailer = mXRef.getTrailer();
		if(trailer.containsKey(ASName.k_Encrypt))
			throw new PDFSecurityException("Encrypted file");
		// Size is the next unused object number, so IDs handed out by newObjectID continue from
		// it. A Size entry that is not a CosNumeric fails this cast.
		mNumObjects = ((CosNumeric)trailer.get(ASName.k_Size)).intValue();
	}
	
	/** <p>Creates a COS document from the passed InputStream</p>.
	 * @param stream the InputStream that represents the PDF file.
	 */
	public CosDocument(InputStream stream) {
		// The whole PDF is read through a ByteStream wrapper. The header check and trailer parsing
		// happen during construction, so a bad or encrypted file throws here.
		init(new ByteStream(stream));
	}

	/** <p>Creates a COS document from the passed DataAccess</p>.
	 * @param data the DataAccess that represents the PDF file.
	 */
	public CosDocument(DataAccess data) {
		// A ByteBuffer is wrapped directly. Any other DataAccess goes through a
		// DataAccessByteRepository.
		init((data instanceof ByteBuffer) ? new ByteStream((ByteBuffer)data) : new ByteStream(new DataAccessByteRepository(data)));
	}
	
	/** <p>Private constructor for our special NULL instance. This is used to allow COS objects to exist outside
	 * the context of a real document during creation.</p>
	 * 
	 * <p>Aside from NULL, objects created while a parent document is live, will be part of that
	 * document.</p>
	 */
	private CosDocument() {
		// This instance holds no buffer, xref table, object map or user data. Only the other
		// constructors set those up.
		mUserData = null;
	}
	
	/** <p>Gets the header string from the current document.</p>
	 * @return the string representation of the document header
	 */
	public String getVersion() {
		final byte[] hdr = new byte[]{'%', 'P', 'D', 'F', '-'};
		int lim = 1024;
		if (lim > mBuf.limit()) {
			lim = (int)mBuf.limit();
		}
		ByteStream buffer = mBuf.slice(0, lim);
		// init already guaranteed a header within the first 1K. The line is read starting at its
		// '%'.
		return CosToken.readLine(buffer.setPosition(buffer.indexOf(hdr)));
	}
	
	/** <p>Get the Trailer dictionary for the COS document. This is the dictionary that
	 * contains the Root entry.</p>
	 * 
	 * @return the trailer CosDictionary
	 */
	CosDictionary getTrailer() {
		return mXRef.getTrailer();
	}
	
	/** Get the root object that represents the head of the document nodes.
	 * @return the CosDictionary object that is the root of the document.
	 */
	public CosDictionary getRoot() {
		return (CosDictionary)getTrailer().get(ASName.k_Root);
	}
	
    /**
     * Gets the Info dictionary for the document. If the dictionary does not
     * exist, null will be returned.
     * @return the CosDictionary that represents the information dictionary
     */
	public CosDictionary getInfo() {
		return (CosDictionary)getTrailer().get(ASName.k_Info);
	}
	
	/** <p>Creates a new object ID used to reference the next object</p>
	 * @return the created CosObjectID
	 */
	public CosObjectID newObjectID() {
		// The generation is always 0. The counter grows with every call and is written as Size on
		// the next incremental save.
		return new CosObjectID(mNumObjects++, 0);
	}
	
    /** <p>Returns the user data presently at the given key if any value exists at all.</p>
	 * @param key the key into the UserData with which to look up the object.
	 * @return the current value associated with key, null if no such key in dict.
	 */
	public Object getUserData(ASName key) {
		return mUserData.get(key);
	}
	
	/** <p>Places a new user data key in the dictionary with the given value or replaces the current value.  The semantic
	 * is handled cooperatively by all classes using the key.  Therefore, the entire string that makes up the key
	 * should be unique.  Keys with more than one component can be organized for easier
	 * tracking.</p>
	 * @param key the name of the key.
	 * @param obj the object value to be stored in the UserData dictionary.
	 */
	public void setUserData(ASName key, Object obj) {
		mUserData.replace(key, obj);
	}
	
	
	//=== Creation ===//
	
	/**
	 * creates a null object.
	 * @return the CosNull
	 */
	public CosNull newNull() {
		return new CosNull(this, CosObjectID.NULL);
	}
	
	/**
	 * creates a new string that is represented by the specified string using a default encoding.
	 * @param value a PDDocEncoded ASString
	 * @return the created CosString
	 */
	public CosString newString(ASString value) {
		return newString(value.getBytes());
	}
	
	/**
	 * creates a new string that is represented by the specified string using a default encoding.
	 * @param str a PDDocEncoded byte array
	 * @return the created CosString
	 */
	public CosString newString(byte[] str) {
		return new CosString(this, str, 0, str.length, false, CosObjectID.NULL);
	}
	
	/**
	 * creates a new string that is represented by the specified string using the default PDF encoding
	 * @param value a unicode string
	 * @return the created CosString
	 */
	public CosString newString(String value){
	    byte[] vals = PDFDocEncoding.fromUnicodeString(value);
		return new CosString(this, vals, 0, vals.length, false, CosObjectID.NULL);
	}
	
	/**
	 * creates a new boolean object that is represented by the specified value
	 * @param value the boolean value
	 * @return the created CosBoolean instance
	 */
	public CosBoolean newBoolean(boolean value) {
		return new CosBoolean(this, value, CosObjectID.NULL);
	}
	
	/**
	 * creates a new numeric object that is represented by the specified value
	 * @param value a java.lang.Number
	 * @return the created CosNumeric
	 */
	public CosNumeric newNumeric(Number value) {
		return new CosNumeric(this, value, CosObjectID.NULL);
	}
	
	/**
	 * creates a new name that is represented by the specified value
	 * @param value an ASName instance
	 * @return the created CosName
	 */
	public CosName newName(ASName value) {
		return new CosName(this, value, CosObjectID.NULL);
	}
	
	/**
	 * creates a new numeric object that is represented by an Integer with the specified value
	 * @param value the number value
	 * @return the created CosNumeric
	 */
	public CosNumeric newNumeric(int value) {
		return new CosNumeric(this, new Integer(value), CosObjectID.NULL);
	}
	
	/**
	 * creates a new numeric object that is represented by a Long with the specified value
	 * @param value the number value
	 * @return the created CosNumeric
	 */
	public CosNumeric newNumeric(long value) {
		return new CosNumeric(this, new Long(value), CosObjectID.NULL);
	}
	
	/**
	 * creates a new numeric object that is represented by a Double with the specified value
	 * @param value the number value
	 * @return the created CosNumeric
	 */
	public CosNumeric newNumeric(double value) {
		return new CosNumeric(this, new Double(value), CosObjectID.NULL);
	}

	/**
	 * creates a new array object that is represented by the specified ArrayList (directly cast
	 * to a CosObject)
	 * @param items an ArrayList of objects to be placed in the array
	 * @return the created CosArray
	 */
	public CosArray newArray(ArrayList items) {
		return new CosArray(this, items, CosObjectID.NULL);
	}
	
	/**
	 * creates a new array object.
	 * @return the created CosArray that has not yet been given a size.
	 */
	public CosArray newArray() {
		return newArray(new ArrayList());
	}

	/**
	 * creates a new CosDictionary object
	 * @return the created CosDictionary
	 */
	public CosDictionary newDictionary() {
		return new CosDictionary(this, new HashMap(), CosObjectID.NULL);
	}
	
	/**
	 * creates a new CosStream object with a properly assigned objID, empty data, and
	 * it's dirty flag set.
	 * @return the created CosStream
	 */
	public CosStream newStream() {
		// Streams are always indirect, so they get an ID at once. They are cached before
		// makeDirty, because makeDirty looks the object up through getObject.
		CosObjectID id = newObjectID();
		CosStream ret = new CosStream(this, id);
		cacheObject(id, ret);
		ret.makeDirty();
		return ret;	
	}	
	
	/**
	 * creates a a new CosStream object with a properly assigned objID, using the
	 * raw DataAccess data as the new stream contents, and it's dirty flag set.
	 * @param stm a DataAccess that forms the byte content of the new stream object
	 * @return the newly created CosStream instance.
	 */
	public CosStream newStream(DataAccess stm) {
        CosObjectID id = new CosObjectID(mNumObjects++, 0); 
		CosStream ret = new CosStream(this, id, stm);
		cacheObject(id, ret);
		ret.makeDirty();
		return ret;
	}
	
	/**
	 * creates a a new CosStream object with a properly assigned objID, using the
	 * raw data from the stream as the new stream contents, and it's dirty flag set.
	 * @param stm an InputStream that forms the byte content of the new stream object
	 * @return the newly created CosStream instance.
	 */
	public CosStream newStream(InputStream stm) {
        CosObjectID id = new CosObjectID(mNumObjects++, 0); 
		CosStream ret = new CosStream(this, id, stm);
		cacheObject(id, ret);
		ret.makeDirty();
		return ret;
	}

	
	/////////////////////////////////////////////////////////////////
	//================ Additional Object Handling =================//
	///////////////////////////////////////////////////////////////
	boolean isIndirect(CosObject obj) {
		// Identity, not equality, decides. Only the instance held in the document's object map
		// counts as indirect.
		CosObject indirect = getObject(obj.getID());
		if(indirect == obj) {
			return true;
		}
		return false;
	}
	
	/** <p>Creates and returns a new CosObjectRef if the passed object is an indirect object, otherwise
	 * a RuntimeException is thrown.</p>
	 * @param obj the object to get a reference to
	 * @return the new reference to the indirect object
	 */
	public CosObjectRef newReference(CosObject obj) {
		if (!isIndirect(obj)) {
			throw new RuntimeException();
		}
		
		CosObjectRef ref = new CosObjectRef(this, CosObjectID.NULL);
		ref.initialize(obj.getID());
		return ref;
	}
	
	/** <p>Saves this document to the specified OutputStream. No encoding is done 
	 * on the data stored out i.e. if the table requested filter Flate, then a stream
	 * filtered by Flate will be in the resulting file.</p>
	 * 
	 * <p>No checks are made on xrefs, etc.</p>
	 * 
	 * @param os the OutputStream to where to the data is written.
	 * @throws IOException
	 */
	public void save(OutputStream os) throws IOException {	
        // Rewind so the whole original file is copied before the incremental section is appended.
        mBuf.setPosition(0);
        IO.copy(mBuf, os);
		writeIncrementalSave(os);
	}
	
	/** <p>Saves the contents of this document to a DataAccess.  The contents will be a purely byte-wise
	 * representation of what is produced by {@link #save(OutputStream)} with all objects represented as 
	 * indirect objects where necessary.</p>
	 * @return DataAccess with copy of document data
	 * @throws IOException
	 */
	public DataAccess save() throws IOException {
        mBuf.setPosition(0);
		OutputByteBuffer ret = new OutputByteBuffer();
        IO.copy(mBuf, ret);
		writeIncrementalSave(ret);
		return ret;
	}

	/** <p>Saves this document into a buffer and returns an InputStream over the saved bytes,
	 * optionally Base64 encoded.</p>
	 * 
	 * @param endencode whether the returned data is Base64 encoded.
	 * @return an InputStream over the saved document data
	 * @throws IOException
	 */
	public InputStream save(boolean endencode) throws IOException {
		OutputByteBuffer ret = new OutputByteBuffer();
        mBuf.setPosition(0);
        IO.copy(mBuf, ret);
		writeIncrementalSave(ret);
		// Both branches read the same saved bytes. Only the Base64 branch re-encodes them.
		return endencode ? (InputStream)new Base64Engine.InputEncodeStream(new ByteStream(ret.getBuffer())) :
			new ByteStream(ret.getBuffer());
	}
	
	/** <p>Appends an incremental update to the stream: every dirty object is written as an
	 * indirect object, followed by either a cross-reference stream or a cross-reference table
	 * with its trailer, and the end-of-file marker. Nothing is written if no object is dirty.</p>
     * 
	 * @param os the stream to which the update is written
	 * @throws IOException
	 */
	void writeIncrementalSave(OutputStream os) throws IOException {
		// With no dirty objects the output is just a byte copy of the original file.
		int idCount = mDirty.size();
		if (idCount == 0) {
			return;
		}
		//a cross-reference stream needs an ID of its own
		if (mXRef.getType() == XRefTable.tStream) {
			idCount++;
		}
		// One slot per dirty object, plus one for the xref stream when the file uses
		// cross-reference streams.
		CosObjectID[] idsrecorded = new CosObjectID[idCount];
        CountingOutputStream cos = new CountingOutputStream(os);
        int ii = 0;
        for (Iterator i = mDirty.iterator(); i.hasNext();) {
            CosObject obj = (CosObject) i.next();
            CosObjectID id = obj.getID();
            // Positions are absolute in the saved output, because the original mBuf bytes precede
            // the update. For example, a 5000-byte file with 120 update bytes already written
            // gives position 5120.
            id.setPos(cos.getCount() + (int)mBuf.limit());
            idsrecorded[ii++] = id;
            // Objects are written in the order they were dirtied, and idsrecorded keeps that same
            // order for the xref.
            CosWriter.writeIndirectObject(obj, cos);
        }
		//write xref, trailer, and start xref
        long xrefPos = cos.getCount() + (int)mBuf.limit();
		if (mXRef.getType() == XRefTable.tStream) {
			//so stm will be generated properly, we're going to have to manage it ourself.
			CosStream stm = newStream();
			CosObjectID id = stm.getID();
			id.setPos(xrefPos);
			idsrecorded[ii++] = id;
			CosDictionary trailer = getTrailer();
			
			//Copy over all the entries from the current trailer except the ones set below
			HashMap ignorable = new HashMap();
			// Only the keys matter here; the values are placeholders. These entries are either
			// written fresh below or belong to the stream itself.
			ignorable.put(ASName.k_Prev, null);
			ignorable.put(ASName.k_Length, null);
			ignorable.put(ASName.k_Size, null);
			ignorable.put(ASName.k_Type, null);
			ignorable.put(ASName.k_Filter, null);

            stm.copyDictionaryValues(trailer, ignorable);
			
			// The ID is refreshed before Prev, Size and Type are set. Those keys were excluded
			// from the copy above.
			UpdateID(stm);
			
			// Prev links this update to the previous xref section, so readers can still reach the
			// earlier objects.
			long tstart = mXRef.getLastXRefSectionPosition();
			stm.put(ASName.k_Prev, new CosNumeric(this, new Long(tstart), CosObjectID.NULL));
			stm.put(ASName.k_Size, new CosNumeric(this, new Integer(mNumObjects), CosObjectID.NULL));
			stm.put(ASName.k_Type, new CosName(this, ASName.k_XRef, CosObjectID.NULL));
			CosWriter.writeStreamXRef(idsrecorded, cos, stm);
		} else {
			// A classic table is written first and the trailer follows it. The trailer is changed
			// in place, so the document's own trailer keeps the new Prev, Size and ID after
			// saving.
			CosWriter.writeTableXRef(idsrecorded, cos);
			//I'm going to change the Prev and  size of the trailer compared to what it was previoously.
            long tstart = mXRef.getLastXRefSectionPosition();
			getTrailer().put(ASName.k_Prev, new CosNumeric(this, new Long(tstart), CosObjectID.NULL));
			getTrailer().put(ASName.k_Size, new CosNumeric(this, new Integer(mNumObjects), CosObjectID.NULL));
			
			CosDictionary trailer = getTrailer();
			UpdateID(trailer);
			CosWriter.writeTrailer(trailer, cos);
		}
		CosWriter.writeEOF(xrefPos, cos);
	}
	
	/**
	 * <p>Gets a cached CosObject with the given CosObjectID, or if not present in the Document Object Cache, 
	 * retrieve it from the XRef subsystem where it is parsed and cached for future accesses.</p>
	 * @param id the ID of the object to retrieve.
	 * @return the object if it is found, otherwise null.
	 */
	CosObject getObject(CosObjectID id) {
		//retrieve from table
		CosObject obj = (CosObject) mObjects.get(id);
		// On a cache miss the object is parsed from the xref data and cached, so later lookups
		// return the same instance. A null result means the xref has no bytes for that ID.
		if (obj == null) {
			ByteStream stm = mXRef.getObjectBytes(id);
			if (stm == null) {
				return null;
			}
			obj = CosToken.readIndirectObject(this, stm, id);
			mObjects.put(id, obj);
		}
		return obj;
	}
	
    /**
     * this caches object without marking it dirty
     * @param id CosObjectID
     * @param obj CosObject
     */
    void cacheObject(CosObjectID id, CosObject obj) {
        // Replaces any object already cached under an equal ID. Equality ignores the file
        // position.
        mObjects.put(id, obj);
    }
	
	/**
	 * <p>this puts the object in the mDirty instance variable.
	 * @param obj the CosObject who's parent document reference is supposed to be this COSDocument 
	 * and is to be processed during save()
	 */
	void dirty(CosObject obj) {
		// The check keeps each object in mDirty at most once. It relies on callers setting the
		// dirty flag only after calling this method.
		if (obj.isDirty()) {
			return;
		}
		mDirty.add(obj);
	}
	
	/** This gets the document's underlying buffer.
	 * @return the ByteStream used by this document
	 */
	ByteStream getBuffer() {
		return mBuf;
	}
	
	/** gets a pointer to the document's XRefTable
	 * @return the XRefTable object used by this document.
	 */
	XRefTable getXRef() {
		return mXRef;
	}
		
    //Sets a new second ID entry, creating the ID array if it is absent, and marks both entries to be written as hex.
    void UpdateID(CosDictionary trailer) {
        // The new second entry is the MD5 of a fresh UID plus the previous second entry when one
        // exists. Each save therefore yields a different value.
        CosObject idarr = trailer.get(ASName.k_ID);
        IDProducer prod = new IDProducer(this);
        DataOutputStream dos = new DataOutputStream(prod);
        UID uid = new UID();
        try {
            uid.write(dos);
            if (idarr != null) {
                prod.write(((CosArray)idarr).getString(1).getBytes());
            }
        } catch(IOException e) { 
            throw new PDFIOException(e.getMessage()); 
        }
        byte[] digest = prod.getDigest();
        if (idarr == null) {
            // A missing ID array gets the new digest as both entries. The null placeholder exists
            // only so that index 1 can be set.
            idarr = newArray();
            trailer.put(ASName.k_ID, idarr);
            ((CosArray)idarr).addString(new ASString(digest));
            ((CosArray)idarr).add(newNull());
        }
        ((CosArray)idarr).setString(1, new ASString(digest));
        // Both entries are written as hex strings because the digest bytes are raw binary.
        for (int i = 0; i < 2; i++) {
            ((CosArray)idarr).getCosString(i).setWriteHex(true);
        }	
	}

	/**
	 * get the global null document.
	 *
	 * @return the global CosDocument instance that represents null.
	 */
	public static CosDocument nullDocument() {
		return NULL;
	}
}
