/*
 * Draws a countdown of days until October 31 on a canvas. It uses sprite regions cut from two
 * bitmaps: a caption, a greeting shown on the day itself, and one sprite for each digit 0 to 9.
 * show or reInit computes the day count, maps each decimal digit to a digit sprite and places the
 * sprites centred on the surface size set by surfaceChange. update advances a display timer that
 * fades everything out and then hides it, while render draws either the greeting or the caption
 * with up to three digits.
 */
package core.halloween;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Calendar;
import java.util.GregorianCalendar;

import rfi2d.engine.live.LiveBase;
import rfi2d.engine.live.Mobs;

public class CountDown  
{
	protected final LiveBase m_Game;
	
    /**
     * Each bitmap is shared by all sprites cut from it and is recycled only in dispose.
     */
    private final Bitmap m_CountImage;
    private final Bitmap m_HappyImage;
    
	/**
	 * Starts true even before show runs, so update advances the timer from construction.
	 */
	private boolean m_Visible = true;
	private float m_DisplayTimer = 0.0f;
	private int m_Days = 0;
	/**
	 * Surface size in pixels used for centring. These defaults hold until surfaceChange is called.
	 */
	private int m_defHeight = 800;
	private int m_defWidth = 600;
	/**
	 * Compared against m_DisplayTimer, which grows by each update's dt.
	 */
	private int m_DisplayDuration = 4;

	// Mobs
	private final Mobs m_DaysUntil;
	private final Mobs m_Happy;
	
	private final Mobs m_Zero;
	private final Mobs m_One;
	private final Mobs m_Two;
	private final Mobs m_Three;
	private final Mobs m_Four;
	private final Mobs m_Five;
	private final Mobs m_Six;
	private final Mobs m_Seven;
	private final Mobs m_Eight;
	private final Mobs m_Nine;
	
	/**
	 * The digit sprites of the current number, most significant first. They alias the fixed digit
	 * sprites above.
	 */
	private Mobs m_First;
	private Mobs m_Second;
	private Mobs m_Third;
	
	private Point m_FirstLoc;
	private Point m_SecondLoc;
	private Point m_ThirdLoc;
	

	public CountDown(LiveBase game) 	
    {
		m_Game = game;
		
		m_CountImage = BitmapFactory.decodeResource(m_Game.context.getResources(), R.drawable.countdown);    	
    	m_HappyImage = BitmapFactory.decodeResource(m_Game.context.getResources(), R.drawable.happy);
    		
		// The rects are pixel regions of the source bitmap: the caption takes the top 338 by 126
		// area, and the digits sit below it in two rows, 0 to 4 and then 5 to 9.
		m_DaysUntil = new Mobs(m_Game, m_CountImage, new Rect(0, 0, 338, 126));
		m_Happy = new Mobs(m_Game, m_HappyImage, new Rect(0, 0, 324, 123));
		
		m_Zero = new Mobs(m_Game, m_CountImage, new Rect(27, 129, 76, 199));
		m_One = new Mobs(m_Game, m_CountImage, new Rect(93, 127, 121, 210));
		m_Two = new Mobs(m_Game, m_CountImage, new Rect(138, 128, 183, 204));
		m_Three = new Mobs(m_Game, m_CountImage, new Rect(201, 127, 244, 200));
		m_Four = new Mobs(m_Game, m_CountImage, new Rect(259, 127, 307, 205));		
		
		m_Five = new Mobs(m_Game, m_CountImage, new Rect(27, 212, 69, 282));
		m_Six = new Mobs(m_Game, m_CountImage, new Rect(87, 212, 130, 286));
		m_Seven = new Mobs(m_Game, m_CountImage, new Rect(146, 211, 190, 287));
		m_Eight = new Mobs(m_Game, m_CountImage, new Rect(207, 212, 248, 292));
		m_Nine = new Mobs(m_Game, m_CountImage, new Rect(265, 212, 308, 282));
						
		// All three start at zero so that setPos and render have a sprite before the first reInit
		// or show.
		m_First = m_Zero;
		m_Second = m_Zero;
		m_Third = m_Zero;
		
		m_FirstLoc = new Point(0, 0);
		m_SecondLoc = new Point(0, 0);
		m_ThirdLoc = new Point(0, 0);		
	}
	
	public void dispose() {
		m_CountImage.recycle();
		m_HappyImage.recycle();
		
		m_DaysUntil.dispose();
		m_Happy.dispose();
		
		m_Zero.dispose();
		m_One.dispose();
		m_Two.dispose();
		m_Three.dispose();
		m_Four.dispose();
		m_Five.dispose();
		m_Six.dispose();
		m_Seven.dispose();
		m_Eight.dispose();
		m_Nine.dispose();
		
		m_First = null;
		m_Second = null;
		m_Third = null;
		
		m_FirstLoc = null;
		m_SecondLoc = null;
		m_ThirdLoc = null;
	}  	
	
	
       
	private int GetDaysUntilHalloween()
	{
	
	    int day=0, currday;
	    
	    Calendar now = Calendar.getInstance();
	    currday = now.get(Calendar.DAY_OF_YEAR);

	    int year = now.get(Calendar.YEAR);
	    int month = now.get(Calendar.MONTH);
	    int tday = now.get(Calendar.DAY_OF_MONTH);
	    if ((month == Calendar.OCTOBER) && (tday == 31)) {
    		day = 0;
	    }
	    else {
	        GregorianCalendar greg = new GregorianCalendar(year, Calendar.OCTOBER, 31);
	        day = greg.get(Calendar.DAY_OF_YEAR);
	        
	        // Uses this year's October 31, which is day 304, or 305 in a leap year. Once that day
	        // has passed, next year's length is added, 366 when it is a leap year: day 305 of a
	        // non-leap year gives 304 - 305 + 365 = 364. The result stays within 0 to 365, so
	        // three digits at most.
	        day = day - currday;
	        if (day < 0)
	            day += greg.isLeapYear(year + 1) ? 366 : 365;
	    }
	    return day;
	}
	
	
	/**
	 * Splits the decimal text of the count into digits: 42 gives m_First = m_Four, m_Second =
	 * m_Two and m_Third null. Only the first three characters are read. m_First is always set,
	 * because the text is never empty.
	 */
	private void ConvertNumber(int daysuntil)
	{
		String snumber = Integer.toString(daysuntil);
		
		m_Third = null;
		m_Second = null;
		if (snumber.length() > 0) 
		{
			m_First = GetDisplayNumber(Integer.parseInt(snumber.substring(0, 1)));			
		}
		if (snumber.length() > 1) {
			m_Second = GetDisplayNumber(Integer.parseInt(snumber.substring(1, 2)));
		}
		if (snumber.length() > 2) 
		{
			m_Third = GetDisplayNumber(Integer.parseInt(snumber.substring(2, 3)));				
		}        	
	}
	
	public boolean isVisibe()
	{
		return m_Visible;
	}	
	
	private CountDown setPos()
	{			
		// Set Pos
		int startx;
		int starty = (m_defHeight / 2) - 100;
		
		if (m_Third != null) {		
			startx = (m_defWidth / 2) - ((m_First.width + m_Second.width + m_Third.width + 4) / 2);
		}
		else if (m_Second != null) {
			startx = (m_defWidth / 2) - ((m_First.width + m_Second.width + 2) / 2);
		}
		else {
			startx = (m_defWidth / 2 ) - (m_First.width / 2);
		}

		m_FirstLoc.set(startx, starty - m_First.height);
		if (m_Second != null)
		{
			int pos =  startx + 2 + m_First.width;
			m_SecondLoc.set(pos, starty - m_Second.height);
		}
		if (m_Third != null) 
		{
			int pos = startx + 4 + m_First.width + m_Second.width;
			m_ThirdLoc.set(pos, starty - m_Third.height);
		}				

		// The caption and the greeting are centred horizontally, 20 pixels below the digits'
		// bottom line.
		m_DaysUntil.setPos((m_defWidth / 2) - (m_DaysUntil.width / 2), m_FirstLoc.y + m_First.height + 20, 1);		
		m_Happy.setPos((m_defWidth / 2) - (m_Happy.width / 2), m_FirstLoc.y + m_First.height + 20, 1);			
		return this;
	}		
	
	public CountDown surfaceChange(int width, int height) 
	{ 		
		m_defHeight = height;
		m_defWidth = width;		
		return this; 
	}	
	
	
	public CountDown render(Canvas c, float dt) 
	{ 		
		// On October 31 itself only the greeting is drawn. On other days the caption and each
		// digit are drawn, each digit repositioned just before drawing, because the same sprite
		// can fill two places, as with 11.
		if (m_Days == 0)
		{
			m_Happy.render(c, dt);
		}    
		else
		{
			m_DaysUntil.render(c, dt);		
			if (m_First != null) {
				m_First.setPos(m_FirstLoc.x, m_FirstLoc.y, 1);
				m_First.render(c, dt);			
			}
			if (m_Second != null) {
				m_Second.setPos(m_SecondLoc.x, m_SecondLoc.y, 1);				
				m_Second.render(c, dt);			
			}
			if (m_Third != null) {
				m_Third.setPos(m_ThirdLoc.x, m_ThirdLoc.y, 1);				
				m_Third.render(c, dt);			
			}
		}
		return this; 
	}	
	
	public CountDown update(float dt) 
	{ 		
		// Once the timer passes m_DisplayDuration, fadeOut is called on every update. Three units
		// later, hide clears m_Visible, which stops the timer and sprite updates until show resets
		// both.
		if (m_Visible)
		{
			m_DisplayTimer += dt;
			if (m_DisplayTimer > m_DisplayDuration) {
				fadeOut();
			}
			if (m_DisplayTimer > m_DisplayDuration + 3) {
				hide();
			}	
			// Happy Mob
			m_Happy.update(dt);
			// All ten digit sprites are updated, not just the shown ones, so every started fade
			// progresses.
			m_DaysUntil.update(dt);
			m_Zero.update(dt);
			m_One.update(dt);
			m_Two.update(dt);
			m_Three.update(dt);
			m_Four.update(dt);
			m_Five.update(dt);
			m_Six.update(dt);
			m_Seven.update(dt);
			m_Eight.update(dt);
			m_Nine.update(dt);		
		}
		return this; 
	}	

	
	private Mobs GetDisplayNumber(int numb)
	{
		// Values outside 0 to 9 fall back to the zero sprite; ConvertNumber only ever passes
		// single digits.
		Mobs rtn = m_Zero;
		switch(numb)
		{
			case 0: rtn = m_Zero; break;
			case 1: rtn = m_One; break;
			case 2: rtn = m_Two; break;
			case 3: rtn = m_Three; break;
			case 4: rtn = m_Four; break;
			case 5: rtn = m_Five; break;
			case 6: rtn = m_Six; break;
			case 7: rtn = m_Seven; break;
			case 8: rtn = m_Eight; break;
			case 9: rtn = m_Nine; break;
		}
		return rtn;
	}
	
	/**
	 * Recomputes the count and the layout without resetting the timer or showing any sprite.
	 */
	public CountDown reInit()
	{
		m_Days = GetDaysUntilHalloween();
		ConvertNumber(m_Days);
		setPos();		
		return this; 
	}
	
	/**
	 * Resets the timer and the duration, lays out the number, and then shows only the sprites
	 * needed: the greeting on the day, otherwise the caption plus one to three digits.
	 */
	public CountDown show(final int DisplayDuration)  
	{
		m_DisplayTimer = 0.0f;
		m_DisplayDuration = DisplayDuration;
		m_Days = GetDaysUntilHalloween();
		ConvertNumber(m_Days);
		setPos();
        if (m_Days == 0) {
            m_Happy.show();
        }
        else
        {
        	m_DaysUntil.show();
    		if (m_First != null) {        			
    			m_First.show();
    		}
    		if (m_Second != null) {
    			m_Second.show();
    		}
    		if (m_Third != null) {
    			m_Third.show();
    		}
        }
		m_Visible = true;		
		return this; 
	}
	
	/**
	 * Acts on every sprite, including digits that are not in the current number.
	 */
	public CountDown fadeIn()     
    {		
		m_Happy.fadeIn();
		m_DaysUntil.fadeIn();
		
		m_Zero.fadeIn();
		m_One.fadeIn();
		m_Two.fadeIn();
		m_Three.fadeIn();
		m_Four.fadeIn();
		m_Five.fadeIn();
		m_Six.fadeIn();
		m_Seven.fadeIn();
		m_Eight.fadeIn();
		m_Nine.fadeIn();		

		return this; 
	}	
    
	public CountDown fadeOut()     
    {
		m_Happy.fadeOut();
		m_DaysUntil.fadeOut();

		m_Zero.fadeOut();
		m_One.fadeOut();
		m_Two.fadeOut();
		m_Three.fadeOut();
		m_Four.fadeOut();
		m_Five.fadeOut();
		m_Six.fadeOut();
		m_Seven.fadeOut();
		m_Eight.fadeOut();
		m_Nine.fadeOut();

         return this;
	}	
    
	public CountDown hide()  
    {    	
		m_DaysUntil.hide();
		m_Happy.hide();
		
		m_Zero.hide();
		m_One.hide();
		m_Two.hide();
		m_Three.hide();
		m_Four.hide();
		m_Five.hide();
		m_Six.hide();
		m_Seven.hide();
		m_Eight.hide();
		m_Nine.hide();				
		
		m_Visible = false;		
    	return this;
    }	
}
