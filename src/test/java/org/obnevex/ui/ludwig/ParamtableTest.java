/*
 * Builds Paramtable objects from whitespace-separated name=value text and checks the typed
 * getters. Plain get, getInt and getDate throw ParamException with fixed messages when a value is
 * missing, empty or unparseable. The overloads that take a message throw UserInputException
 * carrying that message instead.
 */
package org.obnevex.ui.ludwig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Paramtable: parsing typed arguments, and the ParamException and UserInputException paths.
 */
public class ParamtableTest {

	@Test
	public void parsesNameValuePairsAndRefusesATokenWithoutEquals() throws Exception {
		// Only the first '=' splits a token, so a=b=c gives "b=c". A run of spaces and a tab both
		// separate tokens, and x= gives an empty value.
		Paramtable params = new Paramtable("a=b=c  n=-7\tx=");
		assertEquals("b=c", params.get("a"));
		assertEquals(-7, params.getInt("n"));
		// getQuietly returns the empty value, whereas get on the same empty x throws in the next
		// test.
		assertEquals("", params.getQuietly("x"));
		try {
			// A single token without '=' makes the constructor refuse the whole string.
			new Paramtable("a=1 b");
			fail();
		}
		catch (LudwigException ex) {
			assertEquals("Could not find '=' in arguments", ex.getMessage());
		}
	}

	@Test
	public void missingEmptyAndBadValuesThrowParamException() throws Exception {
		// 2147483648 is one more than Integer.MAX_VALUE, so getInt must report it as not an
		// integer.
		Paramtable params = new Paramtable("x= n=2147483648 d=yesterday");
		assertParamException(params, "y", "Param 'y' not in HTML");
		assertParamException(params, "x", "Param 'x' is empty in HTML");
		assertParamException(params, "n", "Param 'n' not integer");
		try {
			params.getDate("d");
			fail();
		}
		catch (ParamException ex) {
			assertEquals("Param 'd' not a date", ex.getMessage());
		}
	}

	@Test
	public void userInputExceptionCarriesTheCallersMessage() throws Exception {
		// y is missing, x is empty and n is not a number, and all three cases must give the
		// caller's message.
		Paramtable params = new Paramtable("x= n=five p=none");
		String[] names = { "y", "x", "n" };
		for (int i = 0; i < names.length; i++) {
			try {
				params.getInt(names[i], "choose one");
				fail(names[i]);
			}
			catch (UserInputException ex) {
				assertEquals("choose one", ex.getMessage());
			}
		}
		try {
			// p is present and not empty, so the exception here comes from its value matching the
			// second argument, "none".
			params.get("p", "none", "choose one");
			fail();
		}
		catch (UserInputException ex) {
			assertEquals("choose one", ex.getMessage());
		}
	}

	private static void assertParamException(Paramtable params, String name, String message) {
		try {
			// Only n is read with getInt, so the integer check applies to n alone.
			if (name.equals("n")) {
				params.getInt(name);
			}
			else {
				params.get(name);
			}
			fail(name);
		}
		catch (ParamException ex) {
			assertEquals(message, ex.getMessage());
		}
	}
}
