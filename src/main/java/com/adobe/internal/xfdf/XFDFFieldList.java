package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFField;
import com.adobe.internal.pdf.PDFFieldNode;
import com.adobe.internal.pdf.cos.util.exceptions.PDFInteractiveFormException;

import java.util.ArrayList;
import java.util.List;

/**
 * this is an internal class used to create a tree containing form fields.
 * The tree does not hold the full fully-qualified names of the form fields, 
 * instead it will hold only partial names. 
 */

public class XFDFFieldList extends ArrayList
{
	// store the field's partial field name.
	private String name; 
	
	// a reference to this object's parent
	private XFDFFieldList parent;

	/**
	 * package-private constructor that builds a node from a list of fields
	 * @param fieldArray
	 * @param name
	 */
	XFDFFieldList(List fieldArray, String name)
	{
		// Fields are placed in list order. A field whose dotted parent has not been placed yet
		// gets an empty placeholder node, which is reused when found by name later.
		super(); 
		
		this.name = name; 

		if (fieldArray != null)
		{
			for (int i = 0; i < fieldArray.size(); i++)
			{
				placeXFDFField(fieldArray.get(i));
			}
		}			
	}

	/**
	 * create an unnamed node from a list of fields
	 */
	XFDFFieldList(List f)
	{
		this(f, "");
	}

	/**
	 * create an empty node
	 */
	XFDFFieldList(String name)
	{
		this(null, name);
	}

	/*
	 * figure out where in the tree to place the field and add it
	 */
	private void placeXFDFField(Object field)
	{
		Object fieldToAdd; 
		String fieldName; 
		XFDFFieldList parentField;
	
		// Any element that is not a PDFField aborts the whole construction with an exception.
		if (!(field instanceof PDFField) )
		{
			throw new PDFInteractiveFormException("Expected a field"); 
		}
	
		/*
		 * get the simple partial name of the field (without periods)
		 * and search down the tree to get the parent node
		 */
		PDFField f = (PDFField) field; 					 
		fieldToAdd = f; 
		
		String partialName = f.getPartialName();
		if (partialName == null)
		{
			throw new PDFInteractiveFormException("Expected a partial field name");
		}						
		// Only the last segment is stored as the node name. For example, "a.b.c" is stored as "c".
		fieldName = getBaseFieldName(partialName);
		parentField = getParentField(partialName);

		if (field instanceof PDFFieldNode)
		{
			// A field with children becomes a nested node built recursively from its own list.
			// Leaf fields are stored as the PDFField itself.
			fieldToAdd = new XFDFFieldList( ((PDFFieldNode) field).getFieldList(), fieldName); 
		}
		
		/* 
		 * add the XFDFFieldList to the parent node. 
		 * Which position should we add the field to? At the time we call this method, 
		 * it makes no difference where we place the field in the list as long 
		 * as we remember how to find the field by name later.
		 */								
		parentField.add(fieldToAdd); 		
	}
	
	/**
	 * Returns the text after the last period. For example, "a.b.c" gives "c", "x" gives "x", and
	 * "a." gives an empty string.
	 */
	static String getBaseFieldName(String fieldName)
	{
		String result = fieldName;
		int end = fieldName.lastIndexOf('.');
		if (end >= 0)
		{
			result = fieldName.substring(end + 1);
		}
		return result;
	}

	/*
	 * assume a field name of the form a.b.c; this should 
	 * be the child of a parent called a.b or a if none exists
	 * in the latter case, we have to create a parent object and add it
	 * to the tree. If the parent field does not yet exist, create 
	 * it and add it as a child of its parent
	 */
	private XFDFFieldList getParentField(String fieldName)
	{
		XFDFFieldList result; 
		
		// walk down the tree to find the parent of our new object
		// if a parent is not found, add it
		int dot = fieldName.lastIndexOf('.'); 
		
		if (dot == -1)
		{	
			// we are adding a field without a period in the name to the root; 
			// its parent is the root itself
			result = this; 
		}
		else
		{
			// For example, "a.b.c" gives "a.b". That name is resolved recursively, and any missing
			// levels are created along the way.
			String parentName = fieldName.substring(0, dot); 
			result = getFieldByName(parentName); 
		}
		
		return result; 
	}

	/*
	 * look for a field in the tree. If it does not yet exist, create it.
	 */
	XFDFFieldList getFieldByName(String name)
	{
		// get the parent node
		XFDFFieldList parent = getParentField(name);
				
		// get the partial name of the desired object
		String partialName = getBaseFieldName(name);
		
		// Only nested nodes are matched; leaf PDFFields with the same name are ignored. If two
		// nodes share a name, the first one in the list wins.
		XFDFFieldList result = parent.findFieldByName(partialName);
		
		// if we found it in the tree, great, otherwise
		// construct the it and add it to the tree
		if (result != null)
		{
			return result; 
		}
		else
		{
			result = new XFDFFieldList(partialName);
			// Adding through add sets the new node's parent link.
			parent.add(result);
			return result;
		}	
	}

	/**
	 * look for a direct child of this node by name. 
	 * 
	 * @param fullyQualifiedName the name of the desired child
	 * @return a pointer to the object, if it exists, null otherwise
	 */
	XFDFFieldList findFieldByName(String fullyQualifiedName)
	{
		if (fullyQualifiedName == null)
		{
			return null; 
		}
		else
		{
			for (int i = 0; i < this.size(); i++)
			{
				Object obj = this.get(i); 
				if (obj instanceof XFDFFieldList && fullyQualifiedName.equals(((XFDFFieldList) obj).name) )  
				{
					return (XFDFFieldList) obj; 
				}
			}
			return null;
		}
	}
	
	/**
	 * add the object to the end of the list
	 */
	public boolean add(Object o)
	{
		// Nodes must be inserted through this method so their parent link is set. A node added to
		// a second list is re-parented to that list. Always returns true.
		super.add(o); 

		/* 
		 * remember the parent of this object
		 */
		if (o instanceof XFDFFieldList)
		{
			((XFDFFieldList) o).parent = this; 
		}
		
		return true; 
	}

	String getName()
	{
		return name;
	}
	
	XFDFFieldList getParent()
	{
		return parent;
	}
	
}
