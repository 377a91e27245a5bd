/*
 * Runs a number-guessing game as a MIDlet. The constructor builds one form with a numeric text
 * field and a message item, and it picks a secret number from 0 to 100 with a time-seeded
 * generator. commandAction handles Guess by parsing the input, spending a chance, and reporting
 * low, high or correct. When the game is won or lost, Guess is replaced by Thank You, and Thank
 * You or Exit ends the MIDlet.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

public class Guess extends MIDlet implements CommandListener
{
	private Display display;
	private Form form;
	private Command submit;
	private Command thankyou;
	private Command exit;
	private TextField textfield;
	private Ticker createdby;
	private String createdbystring;
	private StringItem string;
	private int num;
	private int guessno;
    /**
     * Starts at 7 and drops by one for each guess that parses; a first-guess win leaves 6.
     */
    private int chances=7;
	public Guess()
	{
		display = Display.getDisplay(this);
		submit= new Command("Guess", Command.SCREEN , 1);
		thankyou= new Command("Thank You", Command.SCREEN , 1); 
		exit= new Command("Exit", Command.EXIT , 1); 
		createdbystring= new String("Created by-=> Sample Author,Sample City (B.E.in Information Technology) | Mobile +10000000000 | Email id- author@mail.example ");
		createdby=new Ticker(createdbystring);
		textfield=new TextField ("Enter Number:","",30,TextField.NUMERIC);
		form=new Form("www.getjar.com");
		string= new StringItem("","I will pick a random number from 0 to 100.\nYou must try to guess the number.\nWhat is your guess enter in above Text Field ? (0 to 100) ");
		form.setTicker(createdby);
		form.addCommand(exit);
		form.addCommand(submit);
		form.append(textfield);
	    form.append(string);
		form.setCommandListener(this);
		// The bound is exclusive, so 101 gives a secret from 0 to 100; the secret stays fixed for
		// the whole run.
		num=nextint(101);
	}
	public void startApp() 
	{
		display.setCurrent(form);
	}
	// One linear congruential step seeded from the current time
	int next(int bits) 
	{
		// Each call reseeds from the clock and keeps no state, so calls in the same millisecond
		// return the same value.
		long x = System.currentTimeMillis();
		x = (x * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
		return (int)(x >>> (48 - bits));
	} 
	// Returns a value in the range 0 (inclusive) to n (exclusive)
	public int nextint(int n) 
	{
		if (n <= 0)
			throw new IllegalArgumentException("n must be positive");
		// For a power of two n, (n & -n) equals n; 101 & -101 is 1, so the secret takes the loop
		// below.
		if ((n & -n) == n)
			return (int)((n * (long)next(31)) >> 31);
			int bits, val;
		do {
			bits = next(31);
			val = bits % n;
			} while (bits - val + (n-1) < 0);
		return val;
	}
	public void pauseApp() 
	{
	}
	public void destroyApp(boolean unconditional) 
	{
	}
    public void commandAction(Command c, Displayable s)
	{
	
		if(c==submit)
		{
			try
			{
				guessno=Integer.parseInt(textfield.getString());
			}
			catch(NumberFormatException e)
			{
				string.setText("Sorry, but your guess must be a number from 0 to 100.");
				return;
			}
			// Out-of-range numbers still use up a chance, but non-numeric input returned above
			// without using one.
			chances--;
			
				if(guessno >= 0 && guessno <= 100)
				{
						if(guessno < num)
						{
							string.setText(""+guessno+" is low.Try a higher number.Only "+chances+" chances left");
						}
						else if(guessno > num)
						{
							string.setText(""+guessno+" is high.Try a lower number.Only "+chances+" chances left");
						}
						else
						{
							int score=0;
							
							// Scores come from the chances left: a win on the third guess leaves 4
							// and scores 62.
							if(chances==6)
							{
								score=100;AlertType.CONFIRMATION.playSound(display);
							}
							if(chances==5)
							{
								AlertType.CONFIRMATION.playSound(display);
								score=75; 
							}
							if(chances==4){score=62;AlertType.CONFIRMATION.playSound(display);}
							if(chances==3){score=50;AlertType.CONFIRMATION.playSound(display);}
							if(chances==2){score=42;AlertType.CONFIRMATION.playSound(display);}
							if(chances==1){score=25;AlertType.CONFIRMATION.playSound(display);}
							if(chances==0){score=10;AlertType.CONFIRMATION.playSound(display);}
							string.setText(""+guessno+" is correct. congratulation !!!\nYour score is "+score+".");
							// Removing Guess stops any further guesses once the number is found.
							form.removeCommand(submit);
							form.addCommand(thankyou);
						}
				}
				else
					string.setText("Sorry, but your guess "+guessno+" must be from 0 to 100.");
				
				// This is reached on the eighth parsed guess, at -1, and it overwrites any message
				// this guess set.
				if(chances<0)
				{
					string.setText("Sorry....Only 6 chances are allowed.\nBetter luck try next time.\nThe actual number was "+num+".");
					AlertType.ERROR.playSound(display);
					form.removeCommand(submit);
					form.addCommand(thankyou);
				}
				
			}
			if(c==exit)
			{
				destroyApp(false);
				notifyDestroyed();
			}
			if(c==thankyou)
			{
				destroyApp(false);
				notifyDestroyed();
			}
		}
	}
