package com.jaltenex.nwstoc.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utility class that clones Java objects through their public clone() method.
 */
public class ObjectCloner
{

	/**
	 * Returns a copy of the input Object made by its public clone() method
	 *
	 * @param orig the object to clone, may be null
	 * @return the cloned Object, or null if orig is null
	 * @throws CloneNotSupportedException if the input object does not implement the
	 *                                    Cloneable interface
	 */
	public static Object cloneObject(Object orig)
			throws CloneNotSupportedException
	{
		// A null input gives null rather than an exception, so optional values can be passed
		// straight through.
		if (orig == null)
		{
			return null;
		}
		// Rejected before any reflection, so this failure is the checked exception callers already
		// handle.
		if (!(orig instanceof Cloneable))
		{
			throw new CloneNotSupportedException();
		}

		Class clazz = orig.getClass();
		Method cloneMethod;
		try
		{
			// getMethod sees only public methods, so a class that keeps Object's protected clone()
			// ends in NoSuchMethodError.
			cloneMethod = clazz.getMethod("clone", new Class[]{});
		} catch (NoSuchMethodException e)
		{
			/* In the case that a public
			 * clone() does not exist create an Error
			 */
			throw new NoSuchMethodError(e.getMessage());
		}
		try
		{
			Object returnValue = cloneMethod.invoke(orig, new Object[]{});
			return returnValue;
		}
		catch (InvocationTargetException e)
		{
			// Only a CloneNotSupportedException thrown by clone() itself is passed on unchanged.
			// Any other cause becomes an Error.
			Throwable cause = e.getCause();
			if (cause instanceof CloneNotSupportedException)
			{
				throw (CloneNotSupportedException) cause;
			}
			else
			{
				throw new Error("Unexpected exception", cause);
			}
		} catch (IllegalAccessException e)
		{
			throw new IllegalAccessError(e.getMessage());
		}
	}
}
