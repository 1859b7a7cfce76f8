/*
 * Last-in, first-out list of graphics state levels, seeded with one state; pop and peek on an
 * empty stack throw IndexOutOfBoundsException.
 */
package com.adobe.internal.pdfedit;

import java.util.ArrayList;

class PDEGStateStack
{
	private ArrayList stack;
	
	PDEGStateStack(PDEGState gs)
	{
		stack = new ArrayList();
		push(gs);
	}
	
	void push(PDEGState gs)
	{
		stack.add(gs);
	}
	
	PDEGState pop()
	{
		return (PDEGState)stack.remove(stack.size()-1);
	}
	
	PDEGState peek()
	{
		return (PDEGState)stack.get(stack.size()-1);
	}
	
	boolean isEmpty()
	{
		return stack.isEmpty();
	}
}
