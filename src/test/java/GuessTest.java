/*
 * Runs the Guess MIDlet in MicroEmulator with no window and checks its form, its hints, its
 * scoring and how it ends, using the same commands a user would press. start launches the MIDlet
 * and waits for its Form. press finds a command by its label and hands it to the display. guess
 * types a number into the first form item and reads the reply from the second. num reads the
 * private secret number by reflection, so tests can aim their guesses exactly. Each test calls
 * start before any helper, because every helper reads midlet or form.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts Guess in MicroEmulator, the MIDP host, and plays it as its soft keys do.
public class GuessTest
{
	/**
	 * SCORES[k] is the score expected when the correct guess is try k+1, so winning on the third
	 * try expects 62.
	 */
	private static final int[] SCORES = {100, 75, 62, 50, 42, 25, 10};
	private Guess midlet;
	private Form form;

	private void start() throws Exception
	{
		Headless.main(new String[] {"--appclassloader", "system", "Guess"});
		midlet = (Guess)MIDletBridge.getCurrentMIDlet();
		// Polls up to 500 times at 10 ms each, about five seconds; if no Form appears, the cast
		// below throws.
		for (int i = 0; i < 500 && !(Display.getDisplay(midlet).getCurrent() instanceof Form); i++)
			Thread.sleep(10);
		form = (Form)Display.getDisplay(midlet).getCurrent();
	}

	private Vector commands() throws Exception
	{
		// getCommands is not public on Displayable, so it is reached by reflection; labels reports
		// commands in the order of this Vector.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (Vector)m.invoke(form);
	}

	private String labels() throws Exception
	{
		String s = "";
		for (Object c : commands())
			s += ((Command)c).getLabel() + ";";
		return s;
	}

	private void press(String label) throws Exception
	{
		for (Object c : commands())
			if (((Command)c).getLabel().equals(label))
			{
				// Goes through the emulator's display access, as a soft key would, so the MIDlet's
				// own listener handles the command.
				MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction((Command)c, form);
				return;
			}
		fail("no command " + label);
	}

	private String guess(int n) throws Exception
	{
		((TextField)form.get(0)).setString("" + n);
		press("Guess");
		// The reply is read right after press returns, which relies on the command being handled
		// before commandAction returns.
		return ((StringItem)form.get(1)).getText();
	}

	private int num() throws Exception
	{
		Field f = Guess.class.getDeclaredField("num");
		f.setAccessible(true);
		return f.getInt(midlet);
	}

	private void assertEnded()
	{
		// After Exit or Thank You, the MIDlet's context is gone and it is no longer the current
		// MIDlet.
		assertNull(MIDletBridge.getMIDletContext(midlet));
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void launchShowsTheForm() throws Exception
	{
		start();
		assertEquals("www.getjar.com", form.getTitle());
		assertTrue(form.getTicker().getString().startsWith("Created by-=>"));
		TextField field = (TextField)form.get(0);
		assertEquals("Enter Number:", field.getLabel());
		assertEquals(TextField.NUMERIC, field.getConstraints());
		assertTrue(((StringItem)form.get(1)).getText().startsWith("I will pick a random number from 0 to 100."));
		assertEquals("Exit;Guess;", labels());
	}

	@Test
	public void wrongGuessesAreTold() throws Exception
	{
		// Restarts until the secret is neither 0 nor 100, so 0 is always low and 100 always high;
		// pressing Guess on the empty field gives the range message.
		do
			start();
		while (num() == 0 || num() == 100);
		press("Guess");
		assertEquals("Sorry, but your guess must be a number from 0 to 100.", ((StringItem)form.get(1)).getText());
		assertEquals("0 is low.Try a higher number.Only 6 chances left", guess(0));
		assertEquals("100 is high.Try a lower number.Only 5 chances left", guess(100));
		assertEquals("Sorry, but your guess 150 must be from 0 to 100.", guess(150));
		assertEquals("Sorry, but your guess -5 must be from 0 to 100.", guess(-5));
	}

	@Test
	public void playingByTheHintsWins() throws Exception
	{
		start();
		int low = 0, high = 100, tries = 0;
		String text;
		do
		{
			// A binary search over 101 values needs at most 7 guesses, so SCORES[tries - 1] stays
			// in bounds.
			int mid = (low + high) / 2;
			text = guess(mid);
			tries++;
			if (text.contains(" is low."))
				low = mid + 1;
			else if (text.contains(" is high."))
				high = mid - 1;
		} while (!text.contains("correct"));
		assertEquals(num() + " is correct. congratulation !!!\nYour score is " + SCORES[tries - 1] + ".", text);
		assertEquals("Exit;Thank You;", labels());
	}

	@Test
	public void scoreFallsWithEachGuess() throws Exception
	{
		for (int k = 0; k < 7; k++)
		{
			start();
			for (int i = 0; i < k; i++)
				guess((num() + 1) % 101);
			assertTrue(guess(num()).endsWith("Your score is " + SCORES[k] + "."));
		}
	}

	@Test
	public void theEighthGuessLoses() throws Exception
	{
		start();
		String text = "";
		for (int i = 0; i < 8; i++)
			text = guess((num() + 1) % 101);
		assertEquals("Sorry....Only 6 chances are allowed.\nBetter luck try next time.\nThe actual number was " + num() + ".", text);
		assertEquals("Exit;Thank You;", labels());
	}

	@Test
	public void exitAndThankYouEndTheMidlet() throws Exception
	{
		start();
		press("Exit");
		assertEnded();
		start();
		guess(num());
		press("Thank You");
		assertEnded();
	}

	@Test
	public void nextintStaysInRange() throws Exception
	{
		start();
		int a = midlet.nextint(64), b = midlet.nextint(100);
		assertTrue(a >= 0 && a < 64);
		assertTrue(b >= 0 && b < 100);
		try
		{
			// fail() is reached only if nextint(0) returns instead of throwing.
			midlet.nextint(0);
			fail();
		}
		catch (IllegalArgumentException e)
		{
		}
	}
}
