/*
 * Holds the operands a content stream parser pushes before each operator, in push order with the
 * newest last. Arrays and dictionaries are pushed flat between delimiter markers. They are rebuilt
 * into ASArray or ASDictionary only when an operator pops them, recursing for nested ones. Typed
 * pop and peek methods throw PDFException when the top item has another type.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASArray;
import com.adobe.internal.pdf.cos.util.ASDictionary;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASNumber;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.pdf.exceptions.PDFException;

import java.util.ArrayList;

class PDEOperandStack
{
	private ArrayList stack;
    /**
     * Delimiter markers are matched by reference (==), so only these exact instances count;
     * another ASString with the same characters is treated as ordinary string data.
     */
    public static ASString openDict = new ASString("<<");
    public static ASString closeDict = new ASString(">>");
    public static ASString openArray = new ASString("[");
    public static ASString closeArray = new ASString("]");
    
	PDEOperandStack()
	{
		stack = new ArrayList();
	}

	/**
	 * Starts a new list holding the same operand objects, so pushes and pops on one stack leave
	 * the other unchanged.
	 */
	PDEOperandStack(PDEOperandStack old)
	{
		this.stack = new ArrayList(old.stack);
	}



	void push(Object value)
	{
		stack.add(value);
	}

	void pushNumber(ASNumber number)
	{
		stack.add(number);
	}
	
	void pushBoolean(Boolean bool)
	{
		stack.add(bool);
	}

	void pushName(ASName name)
	{
		stack.add(name);
	}

	void pushString(ASString string)
	{
		stack.add(string);
	}

	boolean peekTypeIsNumber()
	{
		if (peek() instanceof ASNumber)
			return true;
		return false;
	}

	boolean peekTypeIsBoolean()
	{
		if (peek() instanceof Boolean)
			return true;
		return false;
	}

	boolean peekTypeIsName()
	{
		if (peek() instanceof ASName)
			return true;
		return false;
	}

	boolean peekTypeIsString()
	{
		if (peek() instanceof ASString)
			return true;
		return false;
	}

	/**
	 * An array is recognised by its closing marker on top, since arrays are stored flat and end
	 * with closeArray.
	 */
	boolean peekTypeIsArray()
	{
		Object o = peek();
		if (o instanceof ASString && (ASString)o == closeArray)
			return true;
		return false;
	}

	boolean peekTypeIsDictionary()
	{
		Object o = peek();
		if (o instanceof ASString && (ASString)o == closeDict)
			return true;
		return false;
	}

	ASNumber peekNumber()
	{
		Object a = peek();
		if (a instanceof ASNumber)
			return (ASNumber)a;
		else
			throw (new PDFException("unexpected operand type"));
	}

	Boolean peekBoolean()
	{
		Object a = peek();
		if (a instanceof Boolean)
			return (Boolean)a;
		else
			throw (new PDFException("unexpected operand type"));
	}

	ASName peekName()
	{
		Object a = peek();
		if (a instanceof ASName)
			return (ASName)a;
		else
			throw (new PDFException("unexpected operand type"));
	}

	ASString peekString()
	{
		Object a = peek();
		if (a instanceof ASString)
			return (ASString)a;
		else
			throw (new PDFException("unexpected operand type"));
	}

	ASNumber popNumber()
	{
		Object a = pop();
		if (a instanceof ASNumber)
			return (ASNumber)a;
		else
			throw (new PDFException("unexpected operand type"));
	}

	Boolean popBoolean()
	{
		Object a = pop();
		if (a instanceof Boolean)
			return (Boolean)a;
		else
			throw (new PDFException("unexpected operand type"));
	}

	ASName popName()
	{
		Object a = pop();
		if (a instanceof ASName)
			return (ASName)a;
		else
			throw (new PDFException("unexpected operand type"));
	}

	ASString popString()
	{
		Object a = pop();
		if (a instanceof ASString)
			return (ASString)a;
		else
			throw (new PDFException("unexpected operand type"));
	}

	ASArray popArray()
	{
		ASArray array;
		Object value;
		array = new ASArray();
		
		// popString throws PDFException if the top is not a string; a string other than closeArray
		// reaches the else branch.
		if (popString() == closeArray)
		{
			//This is the beginning of an array
			//Stop when we reach an open array operator symbol
			while(!peekTypeIsString() || (peekTypeIsString() && peekString() != openArray))
			{
				if (peekTypeIsArray())
				{
					//Nested array
					value = popArray();
					
				}
				else if (peekTypeIsDictionary())
				{
					//Nested dictionary
					value = popDictionary();
				}
				else
				{
					//save the value for now
					value = pop();
					
				}
				// Items come off last-first, so each is inserted at the front. For a stack holding
				// [ 3 2 ], 2 is popped then 3, giving [3, 2]. The loop stops only at openArray, so
				// a missing marker runs into an empty list and throws IndexOutOfBoundsException.
				array.add(0, value);
			}
			//Clear the open array operator symbol
			popString();
				
		}
		else
		{
			throw (new PDFException("unexpected operand type"));
		}
		return array;
	}

	ASDictionary popDictionary()
	{
		ASDictionary dictionary;
		Object value;
		dictionary = new ASDictionary();
		
		// Checking the type first leaves a non-string top on the stack when the exception is
		// thrown.
		if (peekTypeIsString() && popString() == closeDict)
		{
			//This is the beginning of an dictionary
			//Stop when we reach an open dictionary operator symbol
			while(!peekTypeIsString() || (peekTypeIsString() && peekString() != openDict))
			{
				if (peekTypeIsArray())
				{
					//Nested array
					value = popArray();
					
				}
				else if (peekTypeIsDictionary())
				{
					//Nested dictionary
					value = popDictionary();
				}
				else
				{
					//save the value for now
					value = pop();
				}
				// Each pair was pushed key then value, so the value is popped first and the key
				// name beneath it; a non-name there throws PDFException.
				ASName key = popName();
				dictionary.put(key, value);
			}
			//Clear the open dictionary operator symbol
			popString();
				
		}
		else
		{
			throw (new PDFException("unexpected operand type"));
		}
		return dictionary;
	}
	
	/**
	 * Builds a dictionary from every remaining operand, with no delimiters, stopping only when the
	 * stack is empty. With an odd count, the last popName reads an empty list and throws
	 * IndexOutOfBoundsException.
	 */
	ASDictionary popImageDictionary()
	{
		ASDictionary dictionary;
		Object value;
		dictionary = new ASDictionary();
		
		while(!isEmpty())
		{
			
			if (peekTypeIsArray())
			{
				//Nested array
				value = popArray();
				
			}
			else if (peekTypeIsDictionary())
			{
				//Nested dictionary
				value = popDictionary();
			}
			else
			{
				//save the value for now
				value = pop();
			}
			ASName key = popName();
			dictionary.put(key, value);
		}
		return dictionary;
	}
	
	/**
	 * On an empty stack, get(-1) throws IndexOutOfBoundsException; pop and every typed variant
	 * share that behaviour.
	 */
	private Object peek()
	{
		return stack.get(stack.size()-1);
	}


	private Object pop()
	{
		return stack.remove(stack.size()-1);
	}

	boolean isEmpty()
	{
		return stack.isEmpty();
	}
}
