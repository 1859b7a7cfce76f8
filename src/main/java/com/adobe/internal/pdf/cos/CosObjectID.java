package com.adobe.internal.pdf.cos;

/**
 * <p>This class is responsible for keeping track of COS Object IDs.  This class
 * is instantiated for a COS Object and retrieved from it.</p>
 *  
 * <p>This class is package private because the higher levels have no reason to understand
 *  CosObjectIDs.</p>
 * 
 */
class CosObjectID {

	/**
	 * Object number 0, generation 0 marks an object that has no indirect ID. Any ID equal to (0,0)
	 * compares equal to it.
	 */
	static final CosObjectID NULL = new CosObjectID(0, 0);
	private int mID;
	private int mGeneration;
	
	//file position of the object
	private long mPos;

	CosObjectID(int objID, int generation) {
		init(objID, generation, 0);
	}
	
	private void init(int id, int generation, long pos) {
		if (id < 0) {
			throw new IllegalArgumentException("invalid id value");
		}
		// Generations are limited to 0 through 99999. Negative IDs and positions are also
		// rejected.
		if (generation < 0 || generation > 99999) {
			throw new IllegalArgumentException("invalid generation value");
		}
		if (pos < 0) {
			throw new IllegalArgumentException("invalid position value");
		}
		mID = id;
		mGeneration = generation;
		mPos = pos;
	}
	
	CosObjectID(int objID, int generation, long pos) {
		init(objID, generation, pos);
	}
	
	int getObjNum() {
		return mID;
	}
	
	int getGeneration() {
		return mGeneration;
	}	
	
	long getPos() {
		return mPos;
	}
	
	void setPos(long pos) {
		// Unlike the constructors, this does not validate the position.
		mPos = pos;
	}
	
    /**
     * The file position is ignored, so IDs with the same number and generation match as map keys
     * wherever they were found.
     */
    public boolean equals(Object obj) {
    	if (obj instanceof CosObjectID) {
    		return (mID == ((CosObjectID)obj).mID && mGeneration == ((CosObjectID)obj).mGeneration);
    	} else {
    		return false;
    	}
    }
    
    /**
     * Only the number and generation feed the hash, which keeps it consistent with equals.
     */
    public int hashCode() {
	    return (int)(((long)mID * 0x9e3779b9L ^ (long)mGeneration * 0x9e3779b9L * 0x9e3779b9L) >> 16);
    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("[objnum=");
        str.append(mID);
        str.append(",gen=");
        str.append(mGeneration);
        str.append(",pos=");
        str.append(mPos);
        str.append("]");
        return str.toString();
    }
    
    //Function that returns a null CosObjectID.
    static CosObjectID nullID() {
        return NULL;
    }
}
