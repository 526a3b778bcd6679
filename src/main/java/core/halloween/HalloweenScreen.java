/*
 * Draws an endlessly scrolling Halloween night scene: eight backdrop frames slide left one logical
 * pixel per update call while mobs cut from one sprite sheet appear over them. update advances the
 * scroll, the spawn timers and the tweens, and spawns mobs either on random-length timers or at
 * exact scroll positions. render composes the moon, frames, mobs, countdown and a black ground
 * strip on an offscreen bitmap in a fixed logical size, then stretches it to the device. The
 * shared state is the scroll pair m_FrameIndx/m_IndxX, the per-mob m_doing flags that keep runs
 * from overlapping, and the render flags and intervals that loadSettings reads from
 * SharedPreferences at construction, on resume and on a LoadSettingsEvent.
 */
package core.halloween;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;

import com.mivavan.games.MyApps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Random;

import rfi2d.engine.live.AniSprite;
import rfi2d.engine.live.Frame;
import rfi2d.engine.live.LiveBase;
import rfi2d.engine.live.Mobs;
import rfi2d.engine.live.ScreenBase;
import rfi2d.engine.live.types.AniType;
import rfi2d.engine.live.utils.Const;

public class HalloweenScreen extends ScreenBase {
	
	/**
	 * Width in scene pixels of each backdrop frame. Frames are laid side by side at multiples of
	 * it, and the scroll offset runs from 0 down to minus this value before the next frame becomes
	 * leftmost.
	 */
	private final int m_Width = 512;
	/**
	 * Index into m_FrameList of the leftmost, partly scrolled-off frame. update wraps it back to 0
	 * past the last frame, so it stays within the list.
	 */
	private int m_FrameIndx = 0;
	/**
	 * Horizontal offset of the leftmost frame. update lowers it by one per call and resets it at
	 * -512, so it takes each value from 0 to -511 once per frame; that lets the equality triggers
	 * in update fire exactly once per pass.
	 */
	private int m_IndxX = 0;
	/**
	 * Number of frames drawn side by side; render's switch falls through from this value.
	 */
	private int m_DisplayCount = 3;
	
	/**
	 * Logical scene size used by all placement math. surfaceChange sets the height to 533 in
	 * landscape and 800 in portrait and keeps the width at 600; the bottom 80 rows are the ground
	 * strip that render paints black.
	 */
	private int m_defHeight = 800;
	private int m_defWidth = 600;
	
	/**
	 * Time accumulated since each timed mob last spawned; update compares it with the matching
	 * interval.
	 */
	private float m_GhostTimer = 0;
	private float m_WitchTimer = 0;
	private float m_ZombieTimer = 0;
	private float m_ReaperTimer = 0;
	/**
	 * An interval of zero or less turns off that spawn check. The bats, vulture and oogy intervals
	 * are only tested against zero, never against a timer.
	 */
	private float m_BatsInterval = 1f;
	private float m_GhostInterval = 30f;
	private float m_WitchInterval = 20f;
	private float m_ZombieInterval = 30f;
	private float m_ReaperInterval = 40f;
	private float m_Spider1Interval = 80f;
	private float m_VultureInterval = 1f;
	private float m_OogyInterval = 1f;
	private float m_WolfInterval = 1f;
	private float m_Spider1Timer = 0;
	private float m_WolfTimer = 0;

	/**
	 * True while a mob's run is in progress. Show methods test these flags before starting, and
	 * they are cleared by tween callbacks or when update moves the mob past the left edge.
	 */
	private boolean m_doingGhost = false;
	private boolean m_doingWitch = false;
	private boolean m_doingZombie = false;
	private boolean m_doingReaper = false;
	private boolean m_doingScarecrow = false;
	private boolean m_doingTree = false;
	private boolean m_doingTreaters = false;
	private boolean m_doingVulture = false;
	private boolean m_doingWolf = false;
	private boolean m_doingSpider1 = false;
	private boolean m_doingOogy = false;
	private boolean m_doingCat = false;
	private boolean m_doingBats = false;
	
	private final Paint paint = new Paint();
	/**
	 * Offscreen buffer on which the scene is composed in logical coordinates before being scaled
	 * onto the device canvas; surfaceChange replaces it.
	 */
	private Bitmap m_Bitmap;
    private Canvas m_Canvas;
    /**
     * Source region of m_Bitmap that is blitted each frame (600x800 in portrait, 600x400 in
     * landscape), and the device-sized destination it is stretched to.
     */
    private Rect m_DefaultSize;
    private Rect m_DeviceSize;	
    
    private Random m_RandGenerator = new Random();
    /**
     * Setting that stops tints from being reapplied, so frames and the tinted mobs stay lit once
     * cleared.
     */
    private boolean m_LeaveLightsOn;
    /**
     * Set by loadSettings and cleared after the next render, so resume skips reloading when no
     * frame has been drawn since the last load.
     */
    private boolean m_JustLoaded = false;
    /**
     * Count of passes through all eight frames, starting at 1. Its parity, cached in m_TripEven,
     * picks which scenery spawns fire and whether frames 0 and 1 are dark.
     */
    private int m_Trips = 1;
    private boolean m_TripEven = false;
    
    /**
     * Countdown overlay drawn over the scene. Whether it shows and how long it runs on resume come
     * from settings.
     */
    private CountDown m_CountDown = null;
    private boolean m_ShowCountDown = true;
    private int m_CountdownDuration = 4;

	//*******************************************************************
	//                           TWEEN STUFF
    /** The manager is responsible of the update of all registered tweens. */
    private final TweenManager m_TweenManager;
    		
	//*******************************************************************
	//*************************** MOBS IMAGES ***************************   
	
    private final Bitmap m_MobsImage;

    //pack one mobs
	private final Mobs m_GhostLeft;
	private final Mobs m_GhostRight;
	private final Mobs m_WitchLeft;
	private final Mobs m_WitchRight;
	private final Mobs m_Zombie1;
	private final Mobs m_Zombie2;
	private final Mobs m_ReaperLeft;
	private final Mobs m_ReaperRight;
	/**
	 * The four bats are looping two-rect animations and need update(deltaTime) on each call to
	 * advance.
	 */
	private final Mobs m_Bat1;
	private final Mobs m_Bat2;
	private final Mobs m_Bat3;
	private final Mobs m_Bat4;

	//pack two mobs
	private final Mobs m_Spider1;
	private final Mobs m_Cat;
	private final Mobs m_Tree;
	private final Mobs m_Scarecrow;
	private final Mobs m_Vulture;
	private final Mobs m_Oogy;
	private final Mobs m_Treaters;
	private final Mobs m_Wolf1;
	
	//*******************************************************************
	//***************************** FRAME *******************************    
	
	private final Frame m_Moon;
	/**
	 * Backdrop frames in scroll order. loadSettings and update index entries 0 to 7 directly, so
	 * the list must hold eight frames.
	 */
	private final ArrayList<Frame> m_FrameList;
	
	private SharedPreferences m_Settings;
	
    /**
     * These flags decide only whether a mob is drawn; spawning and movement in update run whether
     * or not the mob is drawn.
     */
    private boolean m_RenderGhost;
    private boolean m_RenderWitch;
    private boolean m_RenderZombie;
    private boolean m_RenderReaper;
    private boolean m_RenderBat;
    
    //Pack 2 enables
    private boolean m_RenderCat;
    private boolean m_RenderWolf;
    private boolean m_RenderTree;
    private boolean m_RenderVulture;
    private boolean m_RenderSpider;
    private boolean m_RenderOogy;
    private boolean m_RenderTreaters;
    private boolean m_RenderScarecrow;

	/**
	 * Builds frames, moon, offscreen buffer and every mob, then applies saved settings.
	 * loadSettings comes last because it clears tints on frames and mobs created here.
	 */
	public HalloweenScreen(LiveBase game) {
	   	super(game);	   	

		// Routes LoadSettingsEvent to onLoadSettingsEvent; dispose unregisters.
		HalloweenApplication.getEventBus().register(this);		
		
		//*******************************************************************
		//***************************** FRAME *******************************    
		
		m_FrameList = new ArrayList<Frame>();
		// Frames are drawn bottom-aligned on the ground line, so the height argument sets how far
		// each one rises above it.
		m_FrameList.add(new Frame(
				BitmapFactory.decodeResource(m_Game.context.getResources(),R.drawable.frame1),
				m_Width,388));
		m_FrameList.add(new Frame(
				BitmapFactory.decodeResource(m_Game.context.getResources(),R.drawable.frame2),
				m_Width,331));
		// Frames 2 to 5 start tinted black; update lights them as the scroll reaches set offsets.
		m_FrameList.add(new Frame(
				BitmapFactory.decodeResource(m_Game.context.getResources(),R.drawable.frame3),
				m_Width,265).SetTint(Color.BLACK));
		m_FrameList.add(new Frame(
				BitmapFactory.decodeResource(m_Game.context.getResources(),R.drawable.frame4),
				m_Width,215).SetTint(Color.BLACK));
		m_FrameList.add(new Frame(
				BitmapFactory.decodeResource(m_Game.context.getResources(),R.drawable.frame5),
				m_Width,317).SetTint(Color.BLACK));
		m_FrameList.add(new Frame(
				BitmapFactory.decodeResource(m_Game.context.getResources(),R.drawable.frame6),
				m_Width,432).SetTint(Color.BLACK));
		m_FrameList.add(new Frame(
				BitmapFactory.decodeResource(m_Game.context.getResources(),R.drawable.frame7),
				m_Width,512));
		m_FrameList.add(new Frame(
				BitmapFactory.decodeResource(m_Game.context.getResources(),R.drawable.frame8),
				m_Width,512));
		
		// The moon is drawn behind everything and stretched by render to the scene or device size.
		m_Moon = new Frame(
				BitmapFactory.decodeResource(m_Game.context.getResources(),R.drawable.moon3),
				400,600);

		paint.setColor(Color.BLACK);		
        // Initial blit source is the portrait scene, 600x800, scaled to the full device.
        m_DefaultSize = new Rect(0, 0,600, 800);
        m_DeviceSize = new Rect(0, 0, m_Game.Width, m_Game.Height);
        
        // Initial buffer sized from the device; surfaceChange later resizes it for the
        // orientation.
        m_Bitmap = Bitmap.createBitmap(m_Game.Width + 200, m_Game.Height, Bitmap.Config.ARGB_8888);        
		m_Canvas = new Canvas(m_Bitmap);

		//*******************************************************************
		//                           TWEEN STUFF
        this.m_TweenManager = new TweenManager();
        // Lets the tween engine reuse Tween objects for the many short mob animations.
        Tween.setPoolEnabled(true);
		
		//*******************************************************************
		//*************************** MOBS IMAGE ***************************    
		
		m_MobsImage = BitmapFactory.decodeResource(m_Game.context.getResources()
				, R.drawable.mobs);
		
		// Each mob cuts its image from the shared sheet by the given rect. All mobs start hidden
		// and are shown only by their show method.
		m_GhostLeft = new Mobs(game, m_MobsImage, new Rect(0,0,72,87));
		m_GhostLeft.hide();
		m_GhostRight = new Mobs(game, m_MobsImage, new Rect(73,0,145,87));
		m_GhostRight.hide();
		m_WitchLeft = new Mobs(game, m_MobsImage, new Rect(145,0,261,98));
		m_WitchLeft.hide();
		m_WitchRight = new Mobs(game, m_MobsImage, new Rect(262,0,378,98));
		m_WitchRight.hide();
		m_Zombie1 = new Mobs(game, m_MobsImage, new Rect(0,100,78,198));
		m_Zombie1.hide();
		m_Zombie2 = new Mobs(game, m_MobsImage, new Rect(92,100,141,200));
		m_Zombie2.hide();
		m_ReaperLeft = new Mobs(game, m_MobsImage, new Rect(142,100,212,200));
		m_ReaperLeft.hide();
		m_ReaperRight = new Mobs(game, m_MobsImage, new Rect(213,100,283,200));
		m_ReaperRight.hide();
		// AniSprite gets two source rects, and AniType.LOOP cycles between them.
		m_Bat1 = new Mobs(game,new AniSprite(m_MobsImage,0.05f,64,28,AniType.LOOP,
		    		new Rect(284,100,348,128),
        			new Rect(284,128,348,150)));
		m_Bat1.hide();
		m_Bat2 = new Mobs(game,new AniSprite(m_MobsImage,0.05f,45,20,AniType.LOOP,
		    		new Rect(284,157,329,177),
        			new Rect(284,177,329,192)));
		m_Bat2.hide();
		m_Bat3 = new Mobs(game,new AniSprite(m_MobsImage,0.05f,26,11,AniType.LOOP,
		    		new Rect(349,103,375,114),
        			new Rect(349,114,375,123)));
		m_Bat3.hide();
		m_Bat4 = new Mobs(game,new AniSprite(m_MobsImage,0.05f,32,14,AniType.LOOP,
		    		new Rect(331,162,363,176),
        			new Rect(331,176,363,187)));
		m_Bat4.hide();
		
		/*
		   Pack 2
		   
		 * Spider (X size 95)
		 * Old Lady with a Cat (X size 37)
		 * Tree (X size 198)
		 * Chair man (X size 111)
		 * Vulture (X size 85)
		 * Oogy boogy (X size 26)
		 * Kids trick or treating (X size 106) 
		 * Wolf (X size 44)
		 */
		
		m_Spider1 = new Mobs(game,m_MobsImage,new Rect(312,275,407,374));
		// Pack-two scenery starts in silhouette; update clears the tint as each one crosses the
		// screen.
		m_Spider1.SetTint(Color.BLACK);
		m_Spider1.hide();
		m_Cat = new Mobs(game,m_MobsImage,new Rect(381,84,418,123));
		m_Cat.SetTint(Color.BLACK);
		m_Cat.hide();
		m_Tree = new Mobs(game,m_MobsImage,new Rect(0,205,198,404));
		m_Tree.SetTint(Color.BLACK);
		m_Tree.hide();
		m_Scarecrow = new Mobs(game,m_MobsImage,new Rect(199,202,310,301));
		m_Scarecrow.SetTint(Color.BLACK);
		m_Scarecrow.hide();
		m_Vulture = new Mobs(game,m_MobsImage,new Rect(315,197,400,276));
		m_Vulture.hide();		
		m_Oogy = new Mobs(game,m_MobsImage,new Rect(384,136,410,180));
		m_Oogy.hide();
		m_Treaters = new Mobs(game,m_MobsImage,new Rect(202,306,308,404));
		m_Treaters.hide();
		m_Wolf1 = new Mobs(game,m_MobsImage,new Rect(379,3,423,77));
		m_Wolf1.hide();
		
		//*******************************************************************
		//**************************** COUNTDOWN ****************************
		m_CountDown = new CountDown(game);
		// The countdown starts with the portrait scene size; surfaceChange resizes it.
		m_CountDown.surfaceChange(m_defWidth, m_defHeight);
		m_Settings = m_Game.context.getSharedPreferences(Consts.PREFS_NAME, Context.MODE_PRIVATE);
		
		loadSettings();
	}
	
	@Subscribe
	public void onLoadSettingsEvent(LoadSettingsEvent event) {
		loadSettings();
	}	
	
	@Override
	public void dispose() {
		HalloweenApplication.getEventBus().unregister(this);
		
	   	for(Frame frame :m_FrameList){
	   		frame.dispose();
	   	}
	   	m_FrameList.clear();
	   	
		// The sheet is shared by every mob, so no mob can be drawn after this call.
		m_MobsImage.recycle();
		
		m_GhostLeft.dispose();
		m_GhostRight.dispose();
		m_WitchLeft.dispose();
		m_WitchRight.dispose();
		m_Zombie1.dispose();
		m_Zombie2.dispose();
		m_ReaperLeft.dispose();
		m_ReaperRight.dispose();
		m_Bat1.dispose();
		m_Bat2.dispose();
		m_Bat3.dispose();
		m_Bat4.dispose();
		
		m_Spider1.dispose();
		m_Cat.dispose();
		m_Tree.dispose();
		m_Scarecrow.dispose();
		m_Vulture.dispose();
		m_Oogy.dispose();
		m_Treaters.dispose();
		m_Wolf1.dispose();
		
		m_CountDown.dispose();
		m_Moon.dispose();
		m_Bitmap.recycle();
	}
	
	@Override
	public void init() {		
	}

	@Override
	public void render(Canvas canvas,float deltaTime) {
		
		//clear screen
        if(m_Game.Width>m_Game.Height)   //landscape
             m_Canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        else
        	m_Canvas.drawColor(Color.BLACK);

		//render the Moon behind everything
        if(m_Game.Width>m_Game.Height)   //landscape
        	m_Moon.draw(canvas, 0, 0, m_Game.Width, (int) (m_Game.Width*1.5));
        else
        	m_Moon.draw(m_Canvas, 0, 0, m_defWidth, m_defHeight-80);
			
		//MOBS PACK ONE	
		if(Consts.MobPack1)	{
			
			// Ghosts, witches, zombies and bats are drawn before the frames, so the backdrop
			// covers them wherever they overlap.
			if(m_RenderGhost ){
				m_GhostLeft.render(m_Canvas,deltaTime);
				m_GhostRight.render(m_Canvas,deltaTime); 				
			}
			if(m_RenderWitch){
				m_WitchLeft.render(m_Canvas,deltaTime);
				m_WitchRight.render(m_Canvas,deltaTime);	
			}
			if(m_RenderZombie){
				m_Zombie1.render(m_Canvas,deltaTime);
				m_Zombie2.render(m_Canvas,deltaTime);
			}
			
			if(m_RenderBat){
				m_Bat1.render(m_Canvas,deltaTime);
				m_Bat2.render(m_Canvas,deltaTime);
				m_Bat3.render(m_Canvas,deltaTime);
				m_Bat4.render(m_Canvas,deltaTime);
			}
		}

		// Cases fall through on purpose: 4 draws the fourth frame and drops into 3, which draws
		// the third and drops into the shared 1 and 2 code that draws the second and first. Any
		// other count draws no frames.
		switch (m_DisplayCount) {

		case 4:
			int b4 = 0;
			// Works out (m_FrameIndx + 3) modulo the list size by hand. With eight frames, index 7
			// gives 2, 6 gives 1, 5 gives 0, and lower indexes give index + 3.
			if (m_FrameIndx >= m_FrameList.size()-1) {
				b4 = 2;
			} else if (m_FrameIndx >= m_FrameList.size()-2) {
				b4 = 1;
			} else if (m_FrameIndx >= m_FrameList.size()-3) {
				b4 = 0;
			}	else {
				b4 = m_FrameIndx + 3;
			}
			Frame fd = m_FrameList.get(b4);
			// Each further frame sits m_Width to the right and is bottom-aligned 80 rows above
			// m_defHeight.
			fd.draw(m_Canvas, m_IndxX + (m_Width * 3), m_defHeight - fd.FrameHeight - 80);

		case 3:
			
			//fill in the right three
			int b3 = 0;
			// Same wrap for index + 2: 7 gives 1 and 6 gives 0.
			if (m_FrameIndx >= m_FrameList.size()-1) {
				b3 = 1;
			} else if (m_FrameIndx >= m_FrameList.size()-2) {
				b3 = 0;
			} else {
				b3 = m_FrameIndx + 2;
			}
			Frame fc = m_FrameList.get(b3);
			fc.draw(m_Canvas, m_IndxX + (m_Width * 2), m_defHeight - fc.FrameHeight - 80);

		//fill in the right two
		case 1:
		case 2:

			int b2 = 0;
			// Same wrap for index + 1: frame 7 is followed by frame 0.
			if (m_FrameIndx >= m_FrameList.size()-1) {
				b2 = 0;
			} else {
				b2 = m_FrameIndx + 1;
			}
			Frame fb = m_FrameList.get(b2);
			fb.draw(m_Canvas, m_IndxX + m_Width, m_defHeight-fb.FrameHeight-80);			

			//render the frame cleared one (most Left)
			Frame fa = m_FrameList.get(m_FrameIndx);
			// The leftmost frame is drawn at the raw scroll offset, which lies between 0 and -511.
			fa.draw(m_Canvas, m_IndxX, m_defHeight-fa.FrameHeight-80);
			break;

		default:
			break;
		}
		
		
		//PACK ONE Large Important Mobs
		if(Consts.MobPack1)	{
			// Reapers are drawn after the frames, so they walk in front of the backdrop.
			if(m_RenderReaper){
				m_ReaperLeft.render(m_Canvas,deltaTime);
				m_ReaperRight.render(m_Canvas,deltaTime);
			}
		}
		
		//PACK TWO MOBS
	   	if(Consts.MobPack2){
	   		// Pack-two mobs are also drawn over the frames.
	   		if(m_RenderCat)
	   			m_Cat.render(m_Canvas,deltaTime);
	   		if(m_RenderTree)
	   			m_Tree.render(m_Canvas,deltaTime);
	   		if(m_RenderScarecrow)
	   			m_Scarecrow.render(m_Canvas,deltaTime);
	   		if(m_RenderVulture)
	   			m_Vulture.render(m_Canvas,deltaTime);
	   		if(m_RenderTreaters)
	   			m_Treaters.render(m_Canvas,deltaTime);
	   		if(m_RenderWolf)
	   			m_Wolf1.render(m_Canvas,deltaTime);
	   		if(m_RenderOogy)
	   			m_Oogy.render(m_Canvas,deltaTime);
	   		if(m_RenderSpider)
	   			m_Spider1.render(m_Canvas,deltaTime);
	   	}
	   	
	   	//render count down timer
	    if(m_CountDown != null && m_ShowCountDown)
	    	m_CountDown.render(m_Canvas,deltaTime);
		
		//clean up bottom
		m_Canvas.drawRect(new Rect(0,m_defHeight-80,m_defWidth,m_defHeight), paint);
        
		// Stretches only the m_DefaultSize region of the buffer onto the device rectangle.
		canvas.drawBitmap(m_Bitmap, m_DefaultSize, m_DeviceSize,null);
		
        // Marks that a frame has been drawn since the last loadSettings.
        m_JustLoaded = false;

	}	
	
	/**  resume the thread */
	@Override
	public void resume() {
		// Reloads settings and restarts the countdown, unless loadSettings has run with no render
		// since, which avoids loading twice in a row.
		if(!m_JustLoaded){
			loadSettings();
			m_CountDown.show(m_CountdownDuration);
		}
	}

	/**
	 * Advances one step. Timers grow by deltaTime, but the scroll moves one pixel per call
	 * whatever deltaTime is, so every position-based spawn below depends on the call count rather
	 * than on elapsed time.
	 */
	@Override
	public void update(float deltaTime) {

		// Each timed mob has its own timer, so their spawns drift independently.
		m_GhostTimer += deltaTime;
		m_WitchTimer += deltaTime;		
		m_ZombieTimer += deltaTime;
		m_ReaperTimer += deltaTime;
		m_WolfTimer += deltaTime;
		m_Spider1Timer += deltaTime;
		
		//Pack one animations
	        m_TweenManager.update();
			
			// Bats are advanced every call, even while hidden or not rendered.
			m_Bat1.update(deltaTime);
			m_Bat2.update(deltaTime);
			m_Bat3.update(deltaTime);
			m_Bat4.update(deltaTime);
        
       //update countdown
        if(m_CountDown != null && m_ShowCountDown)
        	m_CountDown.update(deltaTime);
        
		//check for ghost & witch & zombie & reaper & wolf - each on its own interval
		if(m_GhostInterval > 0 && m_GhostTimer > m_GhostInterval){
			// The timer is reset even when showGhost declines because a ghost is still flying, so
			// a busy mob waits a full new interval before the next try.
			m_GhostTimer = 0;
			showGhost(false);
		}
		if(m_WitchInterval > 0 && m_WitchTimer > m_WitchInterval){
			m_WitchTimer = 0;
			showWitch(false);
		}
		if(m_ZombieInterval > 0 && m_ZombieTimer > m_ZombieInterval){
			m_ZombieTimer = 0;
			showZombie(false);
		}
		if(m_ReaperInterval > 0 && m_ReaperTimer > m_ReaperInterval){
			m_ReaperTimer = 0;
			showReaper(false);
		}
		if(m_WolfInterval > 0 && m_WolfTimer > m_WolfInterval){
			m_WolfTimer = 0;
			showWolf(false);
		}
		
		
		
		
		//move everything left		
		m_IndxX = m_IndxX - 1;
		
		//current frame has scrolled fully off the left
		if (m_IndxX == -m_Width) {
			// The leftmost frame has fully left the screen; the next frame becomes leftmost at
			// offset 0.
			m_IndxX = 0;	//reset

			//clear old frames - if at the revealing front of image prep frame as necessary
			if(m_FrameIndx >1 && m_FrameIndx < 6)
				if(!m_LeaveLightsOn)
					m_FrameList.get(m_FrameIndx).SetTint(Color.BLACK);

			//increment
			m_FrameIndx++;

			//adjust frame indx and flip tint on/off
			if (m_FrameIndx > m_FrameList.size()-1){
				// Passed frame 7: wrap to 0 and count another pass.
				m_FrameIndx = 0;
				m_Trips++;	
				// m_Trips starts at 1, so the first wrap makes 2, which is even and darkens frames
				// 0 and 1 unless lights stay on. The third pass is odd and clears them again; that
				// branch does not check m_LeaveLightsOn.
				if(m_Trips % 2 == 0) {
					m_TripEven = true;
					if(!m_LeaveLightsOn){
						m_FrameList.get(0).SetTint(Color.BLACK);
						m_FrameList.get(1).SetTint(Color.BLACK);
					}
				}
				else{
					m_FrameList.get(0).ClearTint();
					m_FrameList.get(1).ClearTint();
					m_TripEven = false;
				}
			}
		}
		
		//update current frame animations
		m_FrameList.get(m_FrameIndx).update(deltaTime);				
		
		//clear ON front frame - if at specific frame and distance from image starting position

		if(m_FrameIndx==2 && m_FrameList.get(3).isTinted() && m_IndxX == -500 ){ 
			// When frame 2 is 500 of 512 pixels scrolled, frames 3 and 4 are lit. The isTinted
			// test keeps this to one clear per darkening.
			m_FrameList.get(3).ClearTint();
			m_FrameList.get(4).ClearTint(); //LEFT SIDE HITS over first but actually in front of second
		}
		// Frame 5 is lit at the same offset once frame 4 is leftmost.
		if(m_FrameIndx==4 && m_FrameList.get(5).isTinted() && m_IndxX == -500 )
			m_FrameList.get(5).ClearTint();
		// Frame 2 is lit earlier, when frame 1 has scrolled 356 pixels.
		if(m_FrameIndx==1 && m_FrameList.get(2).isTinted() && m_IndxX == -356 )
			m_FrameList.get(2).ClearTint();
		
		//BAT CHECKER - checks for bats(blend two checks for easy keeping true & less methods)
		if(m_BatsInterval > 0){
			// The decrement runs before this check, so m_IndxX is 0 here only right after a reset.
			// Bats therefore launch just as frame 2 or frame 5 becomes leftmost.
			if(m_IndxX == 0  && ( m_FrameIndx == 2 || m_FrameIndx == 5) ){
				showBats(false);	
			}	
		}
			
		//**************************//Pack Two scene mobs
		
		//CHAIR MAN or Scarecrow
		if( !m_TripEven && m_IndxX == -60  && m_FrameIndx == 0 )
			showScarecrow(45,false);
		// Trip parity chooses between two spots for the scarecrow, at different heights above the
		// ground line.
		if( m_TripEven && m_IndxX == -25  && m_FrameIndx == 3 )
			showScarecrow(85,false);
		
		
		//Large Food Tree
		if( m_TripEven && m_IndxX == -25  && m_FrameIndx == 0)
			showTree(40,false);
		// The tree likewise has one even-pass spot and one odd-pass spot.
		if( !m_TripEven && m_IndxX == -280  && m_FrameIndx == 0 )
			showTree(45,false);

		
		//Treaters 
		if(m_Trips == 1 && m_IndxX == -1 && m_FrameIndx == 0)
			showTreaters(160,190,false);
		// m_Trips == 1 with offset -1 on frame 0 matches only the very first update call, so this
		// spawn happens once per screen.
		if(m_TripEven && m_IndxX == -100 && m_FrameIndx == 7)
			showTreaters(577,190,false);
		// Only even passes after the first pass reach this spot.
		if(m_Trips > 1 && m_TripEven && m_IndxX == -500 && m_FrameIndx == 3)
			showTreaters(577,50,false);
			
		//check for vultures spawn
		if( m_VultureInterval > 0 && m_IndxX == -295 && m_FrameIndx == 3)
				showVulture(190,false);
		
		//check for cats up front	
		if( !m_TripEven && m_IndxX == -275 && m_FrameIndx == 4 )
				showCat(180,false);
		// Cats spawn only on odd passes, at two spots.
		if( !m_TripEven && m_IndxX == -278 && m_FrameIndx == 7 )
			showCat(369,false);

		//check for spiders const 
		if(m_Spider1Interval > 0 && m_Spider1Timer > m_Spider1Interval ){
				// The spider is the only pack-two mob on a timer; showSpider1 picks the next
				// interval.
				m_Spider1Timer = 0;
				showSpider1(false);
		}
		
		//now clear light color
		if(m_doingSpider1 && m_Spider1Timer > 2 && m_Spider1.isTinted())
			m_Spider1.ClearTint();
		
		//Oogy Boogys
		if(m_OogyInterval > 0 && m_IndxX == -40 && m_FrameIndx == 5)
			showOggy(false);	
		// Seven spots across frames 5 and 6. Each one restarts the single oogy sprite from the
		// right edge, even if the previous run has not finished.
		if(m_OogyInterval > 0 && m_IndxX == -120 && m_FrameIndx == 5)
			showOggy(false);
		if(m_OogyInterval > 0 && m_IndxX == -240 && m_FrameIndx == 5)
			showOggy(false);
		if(m_OogyInterval > 0 && m_IndxX == -10 && m_FrameIndx == 6)
			showOggy(false);	
		if(m_OogyInterval > 0 && m_IndxX == -75 && m_FrameIndx == 6)
			showOggy(false);
		if(m_OogyInterval > 0 && m_IndxX == -256 && m_FrameIndx == 6)
			showOggy(false);
		if(m_OogyInterval > 0 && m_IndxX == -426 && m_FrameIndx == 6)
			showOggy(false);
		
		//state driven checks below here
		
		if (m_doingReaper){
			// Top is recomputed each call from the reaper's current height, 50 rows above the
			// ground line.
			int top = (m_defHeight-80)-m_ReaperRight.height-50;
			// Both reaper sprites walk left whichever way they face. Each clears m_doingReaper
			// when it passes its own width beyond the left edge.
			if(m_ReaperLeft.isVisibe())
			{
				m_ReaperLeft.setPos(m_ReaperLeft.posX-1,top,1f);
				if(m_ReaperLeft.posX < -m_ReaperLeft.width){
					m_doingReaper = false;
					m_ReaperLeft.hide();
				}
			}
			if(m_ReaperRight.isVisibe())
			{
				m_ReaperRight.setPos(m_ReaperRight.posX-1,top,1f);
				if(m_ReaperRight.posX < -m_ReaperRight.width){
					m_doingReaper = false;
					m_ReaperRight.hide();
				}
			}			
		}
		if (m_doingScarecrow && m_Scarecrow.isVisibe()){
			// Scenery scrolls at the same one pixel per call as the frames, so it stays fixed
			// against the backdrop.
			m_Scarecrow.setPos(m_Scarecrow.posX-1,m_Scarecrow.posY,1f);
			// The silhouette is lit once posX drops below m_Game.HalfWidth minus the sprite width.
			if(m_Scarecrow.posX < m_Game.HalfWidth - m_Scarecrow.width && m_Scarecrow.isTinted() )
				m_Scarecrow.ClearTint();
			// On leaving the screen the scarecrow is re-darkened, unless lights stay on, so its
			// next appearance starts as a silhouette.
			if(m_Scarecrow.posX < -m_Scarecrow.width){
				m_doingScarecrow = false;
				if(!m_LeaveLightsOn)
					m_Scarecrow.SetTint(Color.BLACK);
				m_Scarecrow.hide();
			}
		}
		if(m_doingTree && m_Tree.isVisibe()){
			m_Tree.setPos(m_Tree.posX-1,m_Tree.posY,1f);
			if(m_Tree.posX < m_Game.HalfWidth - m_Tree.width && m_Tree.isTinted() )
				m_Tree.ClearTint();
			if(m_Tree.posX < -m_Tree.width){
				m_doingTree = false;
				if(!m_LeaveLightsOn)
					m_Tree.SetTint(Color.BLACK);
				m_Tree.hide();
			}
		}
		// Treaters, vulture, wolf and oogy simply scroll off and hide, with no tint changes.
		if(m_doingTreaters && m_Treaters.isVisibe()){
			m_Treaters.setPos(m_Treaters.posX-1,m_Treaters.posY,1f);
			if(m_Treaters.posX < -m_Treaters.width){
				m_doingTreaters = false;
				m_Treaters.hide();
			}
		}
		if(m_doingVulture && m_Vulture.isVisibe()){
			m_Vulture.setPos(m_Vulture.posX-1,m_Vulture.posY,1f);
			if(m_Vulture.posX < -m_Vulture.width){
				m_doingVulture = false;
				m_Vulture.hide();
			}			
		}
		if(m_doingWolf && m_Wolf1.isVisibe()){
			m_Wolf1.setPos(m_Wolf1.posX-1,m_Wolf1.posY,1f);
			if(m_Wolf1.posX < -m_Wolf1.width){
				m_doingWolf = false;
				m_Wolf1.hide();
			}			
		}
		
		if(m_doingOogy && m_Oogy.isVisibe()){
			m_Oogy.setPos(m_Oogy.posX-1,m_Oogy.posY,1f);
			if(m_Oogy.posX < -m_Oogy.width){
				m_doingOogy = false;
				m_Oogy.hide();
			}
		}
		
		// The cat follows the same light-and-re-darken rule as the scarecrow and tree.
		if(m_doingCat && m_Cat.isVisibe()){
			m_Cat.setPos(m_Cat.posX-1,m_Cat.posY,1f);
			if(m_Cat.posX < m_Game.HalfWidth-m_Cat.width && m_Cat.isTinted() )
				m_Cat.ClearTint();
			if(m_Cat.posX < -m_Cat.width){
				m_doingCat = false;
				if(!m_LeaveLightsOn)
					m_Cat.SetTint(Color.BLACK);
				m_Cat.hide();
			}
		}
		
	}

	
	/**
	 * Reads settings into fields and, depending on app type and enabled packs, sets mob flags and
	 * intervals. It also runs on resume and on LoadSettingsEvent, so it must be safe to repeat.
	 */
	@Override
	public void loadSettings(){
		System.out.println("LoadSettings");
		// Missing keys fall back to: countdown shown, duration 4, lights off.
		m_ShowCountDown = m_Settings.getBoolean("showcountdown", true);
		m_CountdownDuration = m_Settings.getInt("duration", 4);
		m_LeaveLightsOn = m_Settings.getBoolean("lightson", false);
		// Tells resume that settings are fresh until the next render.
		m_JustLoaded = true;
		// Lights on clears every tint at once. Turning it off does not re-darken anything here;
		// tints come back only as update reapplies them.
		if(m_LeaveLightsOn){
			m_Spider1.ClearTint();
			m_Cat.ClearTint();
			m_Tree.ClearTint();
			m_Scarecrow.ClearTint();
			m_FrameList.get(0).ClearTint();
			m_FrameList.get(1).ClearTint();
			m_FrameList.get(2).ClearTint();
			m_FrameList.get(3).ClearTint();
			m_FrameList.get(4).ClearTint();
			m_FrameList.get(5).ClearTint();
			m_FrameList.get(6).ClearTint();
			m_FrameList.get(7).ClearTint();			
		}
		// When none of these conditions holds, the render flags keep their earlier values, which
		// start as false.
		if(Consts.AppType != MyApps.HALLOWEEN_FREE || Consts.MobPack1 || Consts.MobPack2){
			// The full HALLOWEEN app gets both packs even when the pack switches are off.
			if( Consts.MobPack1 || Consts.AppType == MyApps.HALLOWEEN )
				loadPackOneDefaults();
			if( Consts.MobPack2 || Consts.AppType == MyApps.HALLOWEEN )
				loadPackTwoDefaults();
		}
	}

	/**
	 * Enables all pack-one mobs, then applies the density level and the per-mob switches.
	 */
	private void loadPackOneDefaults(){
		m_RenderGhost = true;
		m_RenderWitch = true;
		m_RenderZombie = true;
		m_RenderReaper = true;
		m_RenderBat = true;
		
		// Mob level: 0 turns all off, 1 is sparse, 2 (the default) is dense. Level 0 only clears
		// render flags, so the timers in update keep launching runs that are not drawn.
		switch (m_Settings.getInt("mobs", 2)) {
		case 0:
			m_RenderGhost = false;
			m_RenderWitch = false;
			m_RenderZombie = false;
			m_RenderReaper = false;
			m_RenderBat = false;
			break;
		case 1:
			m_BatsInterval = 1f;
			m_GhostInterval = 60f;
			m_WitchInterval = 20f;
			m_ZombieInterval = 120f;
			m_ReaperInterval = 240f;
			m_GhostTimer = 0;
			// Starting the witch timer at 10 makes the first witch come sooner: with a 20 interval
			// it appears after more than 10 further time units.
			m_WitchTimer = 10;
			m_ZombieTimer = 0;
			m_ReaperTimer = 0;
			break;
		case 2:
			m_BatsInterval = 1f;
			m_GhostInterval = 25f;
			m_WitchInterval = 20f;
			m_ZombieInterval = 30f;
			m_ReaperInterval = 40f;
			m_GhostTimer = 0;
			m_WitchTimer = 10;
			m_ZombieTimer = 0;
			m_ReaperTimer = 0;
			break;
		default:
			break;
		}
		
		//disable settings
		if(!m_Settings.getBoolean("witch", true))
			m_RenderWitch = false;
		if(!m_Settings.getBoolean("ghost", true))
			m_RenderGhost = false;
		if(!m_Settings.getBoolean("zombie", true))
			m_RenderZombie = false;
		if(!m_Settings.getBoolean("bats", true))
			m_RenderBat = false;
		if(!m_Settings.getBoolean("reaper", true))
			m_RenderReaper = false;
		
	}
	
	/**
	 * Same pattern for pack two; the vulture and oogy intervals act only as on/off values.
	 */
	private void loadPackTwoDefaults(){
		m_RenderSpider = true;
		m_RenderCat = true;
		m_RenderTree = true;
		m_RenderScarecrow = true;
		m_RenderVulture = true;
		m_RenderOogy = true;
		m_RenderTreaters = true;
		m_RenderWolf = true;

		
		switch (m_Settings.getInt("mobs", 2)) {
		case 0:
			m_RenderSpider = false;
			m_RenderCat = false;
			m_RenderTree = false;
			m_RenderScarecrow = false;
			m_RenderVulture = false;
			m_RenderOogy = false;
			m_RenderTreaters = false;
			m_RenderWolf = false;
			break;
		case 1:
			m_Spider1Interval = 80f;
			m_VultureInterval = 1f; 
			m_OogyInterval = 1f; 
			m_WolfInterval = 180f;
			m_Spider1Timer = 0;
			// With a 180 interval and the timer starting at 60, the first wolf comes after more
			// than 120 time units.
			m_WolfTimer = 60;
			break;
		case 2:
			m_Spider1Interval = 20f; 
			m_VultureInterval = 1f; 
			m_OogyInterval = 1f; 
			m_WolfInterval = 23f; 
			m_Spider1Timer = 0;
			m_WolfTimer = 0;
			break;
			
		default:
			break;
		
		}
		
		//disable settings
		if(!m_Settings.getBoolean("spider", true))
			m_RenderSpider = false;
		if(!m_Settings.getBoolean("cats", true))
			m_RenderCat = false;
		if(!m_Settings.getBoolean("tree", true))
			m_RenderTree = false;
		if(!m_Settings.getBoolean("vulture", true))
			m_RenderVulture = false;
		if(!m_Settings.getBoolean("oogy", true))
			m_RenderOogy = false;
		if(!m_Settings.getBoolean("treaters", true))
			m_RenderTreaters = false;
		if(!m_Settings.getBoolean("wolves", true))
			m_RenderWolf = false;
		if(!m_Settings.getBoolean("scarecrow", true))
			m_RenderScarecrow = false;
	}
	
	
	/**
	 * Ends a bat flight: hides all four bats and allows the next flight. It is attached only to
	 * bat 2's sequence.
	 */
	private TweenCallback batDoneCallback = new TweenCallback() {
	    @Override public void tweenEventOccured(Types type, Tween tween) {
	    	m_Bat1.hide();
	    	m_Bat2.hide();
	    	m_Bat3.hide();
	    	m_Bat4.hide();
	    	m_doingBats = false;
	    }
	};
	
	/**
	 * Launches four bats from the centre of the ground line: each springs up to mid-height, then
	 * flies off above the top. Calls with reinit are accepted but do nothing, so a flight in
	 * progress is not disturbed.
	 */
	private void showBats(boolean reinit){
		if (!m_doingBats || reinit) {  //if not doing something then start one right now
			if(!reinit){
				m_doingBats = true;
				TweenGroup tg1 = new TweenGroup();
				TweenGroup tg2 = new TweenGroup();
				TweenGroup tg3 = new TweenGroup();
				TweenGroup tg4 = new TweenGroup();
				
				//show from center
				int middleW = m_defWidth / 2;
				int middleH = m_defHeight / 2;
				int standW = 0;
				int standH = 0;
				int bottom = m_defHeight-80;

				m_Bat1.show();
				m_Bat1.setPos(standW+middleW,bottom ,1f);
				
				m_Bat2.show();
				m_Bat2.setPos(standW+middleW,bottom ,1f);
				
				m_Bat3.show();
				m_Bat3.setPos(standW+middleW,bottom ,1f);
				
				m_Bat4.show();
				m_Bat4.setPos(standW+middleW,bottom ,1f);
				
				// Bat 2's two tweens total 11000 + 9000 = 20000, longer than the totals of the
				// other bats (15000, 11000 and 16000), so its callback hides all four only after
				// every sequence has finished.
				tg1.pack(
						Tween.to(m_Bat1,Const.TWEEN_TYPE_XY, 8000, Elastic.OUT).target(standW+middleW, standH+middleH),
						Tween.to(m_Bat1,Const.TWEEN_TYPE_XY, 7000, Quart.OUT).target(standW+middleW-10, standH-m_Bat1.height)
				);
				tg2.pack(
						Tween.to(m_Bat2,Const.TWEEN_TYPE_XY, 11000, Elastic.OUT).target(standW+middleW-30, standH+middleH),
						Tween.to(m_Bat2,Const.TWEEN_TYPE_XY, 9000, Quart.OUT).target(standW+middleW+30, standH-m_Bat2.height).addCompleteCallback(batDoneCallback)
				);
				tg3.pack(
						Tween.to(m_Bat3,Const.TWEEN_TYPE_XY, 6000, Elastic.OUT).target(standW+middleW+45, standH+middleH),
						Tween.to(m_Bat3,Const.TWEEN_TYPE_XY, 5000, Quart.OUT).target(standW+middleW-45, standH-m_Bat3.height)
				);
				tg4.pack(
						Tween.to(m_Bat4,Const.TWEEN_TYPE_XY, 7000, Elastic.OUT).target(standW+middleW+10, standH+middleH),
						Tween.to(m_Bat4,Const.TWEEN_TYPE_XY, 9000, Elastic.INOUT).target(standW+middleW, standH-m_Bat4.height)
				);
				
				m_TweenManager.add(tg1.sequence().start());
				m_TweenManager.add(tg2.sequence().start());
				m_TweenManager.add(tg3.sequence().start());
				m_TweenManager.add(tg4.sequence().start());
				
			}
		}
	}
	
	
	
	/**
	 * Ends a zombie run: hides both zombies, parks them at the bottom-right corner of the scene
	 * and clears m_doingZombie.
	 */
	private TweenCallback ZombieDoneCallback = new TweenCallback() {
	    @Override public void tweenEventOccured(Types type, Tween tween) {
	    	m_Zombie1.hide();
	    	m_Zombie1.setPos(m_defWidth, m_defHeight,1f);
	    	m_Zombie2.hide();
	    	m_Zombie2.setPos(m_defWidth, m_defHeight,1f);
	    	m_doingZombie = false;
	    }
	};
	
	/**
	 * The guard is true only when m_doingZombie differs from reinit. A normal call starts a run
	 * only when idle, and a reinit call acts only on a run in progress. The same guard is used in
	 * the reaper, scenery, wolf and spider methods.
	 */
	private void showZombie(boolean reinit){
		if ((!m_doingZombie || reinit) && (m_doingZombie || !reinit)){
			if(reinit){
				m_Zombie1.hide();
				m_Zombie2.hide();
				m_doingZombie = false;
				// Cancelling shortens the interval to 12, so a new zombie comes soon after a
				// surface change.
				m_ZombieInterval = 12;
			}
			else{
				m_doingZombie = true;
				TweenGroup tg = new TweenGroup();
				
				int middleW = m_defWidth / 2;
				int leftW =0;
				// The right-hand spot is computed from zombie 1's width for both zombies.
				int rightW = m_defWidth - m_Zombie1.width;

				
				// Starting y is height + bottom, the ground line, so a zombie starts under the
				// black strip. It rises to 50 rows above the ground after a 2000 delay, then sinks
				// back.
				int bottom = m_defHeight-80-m_Zombie1.height;
				
				// The next zombie is due after 40 to 279 time units.
				m_ZombieInterval = m_RandGenerator.nextInt(240) + 40;	
				switch (m_RandGenerator.nextInt(6)) {
				case 0:
					m_Zombie1.show();
					m_Zombie1.setPos(leftW+middleW,m_Zombie1.height+bottom ,1f);
					tg.pack(
						Tween.to(m_Zombie1,Const.TWEEN_TYPE_XY, 5000, Elastic.OUT).target(leftW+middleW, bottom-50).delay(2000),
						Tween.to(m_Zombie1,Const.TWEEN_TYPE_XY, 5000, Elastic.IN).target(leftW+middleW, m_Zombie1.height+bottom).addCompleteCallback(ZombieDoneCallback)
					);
					break;
				case 1:
					m_Zombie1.show();
					m_Zombie1.setPos(leftW,m_Zombie1.height+bottom ,1f);
					tg.pack(
						Tween.to(m_Zombie1,Const.TWEEN_TYPE_XY, 5000, Elastic.OUT).target(leftW, bottom-50).delay(2000),
						Tween.to(m_Zombie1,Const.TWEEN_TYPE_XY, 5000, Elastic.IN).target(leftW, m_Zombie1.height+bottom).addCompleteCallback(ZombieDoneCallback)
					);
					break;
				case 2:
					m_Zombie1.show();
					m_Zombie1.setPos(rightW,m_Zombie1.height+bottom ,1f);
					tg.pack(
						Tween.to(m_Zombie1,Const.TWEEN_TYPE_XY, 5000, Elastic.OUT).target(rightW, bottom-50).delay(2000),
						Tween.to(m_Zombie1,Const.TWEEN_TYPE_XY, 5000, Elastic.IN).target(rightW, m_Zombie1.height+bottom).addCompleteCallback(ZombieDoneCallback)
					);
					break;
				
				///zombie2
				case 3:		
					m_Zombie2.show();
					m_Zombie2.setPos(leftW+middleW,m_Zombie2.height+bottom ,1f);
					tg.pack(
						Tween.to(m_Zombie2,Const.TWEEN_TYPE_XY, 5000, Elastic.OUT).target(leftW+middleW, bottom-50).delay(2000),
						Tween.to(m_Zombie2,Const.TWEEN_TYPE_XY, 5000, Elastic.IN).target(leftW+middleW, m_Zombie2.height+bottom).addCompleteCallback(ZombieDoneCallback)
					);
					break;
					
				case 4:		
					m_Zombie2.show();
					m_Zombie2.setPos(leftW,m_Zombie2.height+bottom ,1f);
					tg.pack(
						Tween.to(m_Zombie2,Const.TWEEN_TYPE_XY, 5000, Elastic.OUT).target(leftW, bottom-50).delay(2000),
						Tween.to(m_Zombie2,Const.TWEEN_TYPE_XY, 5000, Elastic.IN).target(leftW, m_Zombie2.height+bottom).addCompleteCallback(ZombieDoneCallback)
					);
					break;
				case 5:		
					m_Zombie2.show();
					m_Zombie2.setPos(rightW,m_Zombie2.height+bottom ,1f);
					// This variant moves faster, using 3000 per tween instead of 5000.
					tg.pack(
						Tween.to(m_Zombie2,Const.TWEEN_TYPE_XY, 3000, Elastic.OUT).target(rightW, bottom-50).delay(2000),
						Tween.to(m_Zombie2,Const.TWEEN_TYPE_XY, 3000, Elastic.IN).target(rightW, m_Zombie2.height+bottom).addCompleteCallback(ZombieDoneCallback)
					);
					break;

				}
				m_TweenManager.add(tg.sequence().start());
			}
		}
	}
	
	/**
	 * Starts a reaper at the right edge, 50 rows above the ground line; update then walks it left.
	 * A reinit call keeps the current x and recomputes y for the new scene height.
	 */
	private void showReaper(boolean reinit){
		if ((!m_doingReaper || reinit) && (m_doingReaper || !reinit)){
			
			m_doingReaper = true;
			
			int top = (m_defHeight-80)-m_ReaperRight.height-50;
			int startPosX = m_defWidth;
			
			if(reinit){
				if(m_ReaperRight.isVisibe()){
					startPosX = (int) m_ReaperRight.posX;
					m_ReaperRight.setPos(startPosX,top ,1f);
				}
				
				if(m_ReaperLeft.isVisibe()){
					startPosX = (int) m_ReaperLeft.posX;
					m_ReaperLeft.setPos(startPosX,top ,1f);
				}
				
			}
			else{
				// The next reaper is due after 60 to 479 time units, and one of the two facings is
				// picked at random.
				m_ReaperInterval = m_RandGenerator.nextInt(420) + 60;			    	
		    	switch (m_RandGenerator.nextInt(2)) {
				case 0:
					m_ReaperRight.show();
					m_ReaperRight.setPos(startPosX,top ,1f);
					break;
				case 1:		
					m_ReaperLeft.show();
					m_ReaperLeft.setPos(startPosX,top ,1f);
				}
			}
		}
	}
	
	/**
	 * Places the scarecrow otherY rows above the ground line, entering from the right edge or, on
	 * reinit, at its current x; update scrolls it.
	 */
	private void showScarecrow(int otherY, boolean reinit){
		if ((!m_doingScarecrow || reinit) && (m_doingScarecrow || !reinit)){
			
			m_doingScarecrow = true;
			
			int bottom = (m_defHeight-80)-m_Scarecrow.height-otherY;
			int startPosX = m_defWidth;
			
			if(reinit)
				startPosX = (int) m_Scarecrow.posX;
		
			m_Scarecrow.show();
			m_Scarecrow.setPos(startPosX,bottom ,1f);			
		}
	}
	
	/**
	 * Same placement rule as the scarecrow, for the tree.
	 */
	private void showTree(int otherY, boolean reinit){
		if ((!m_doingTree || reinit) && (m_doingTree || !reinit)){	
			m_doingTree = true;		
			int bottom = (m_defHeight-80)-m_Tree.height-otherY;
			int startPosX = m_defWidth;			
			if(reinit)
				startPosX = (int) m_Tree.posX;	
			m_Tree.show();
			m_Tree.setPos(startPosX,bottom ,1f);			
		}
	}
	
	/**
	 * Has no busy check: every call moves the single oogy back to the right edge, 50 to 149 rows
	 * above the ground line. Calls with reinit do nothing.
	 */
	private void showOggy(boolean reinit){
    	if(!reinit) {
    		m_doingOogy = true;
    		int bottom = (m_defHeight-80)-m_Oogy.height-(50+m_RandGenerator.nextInt(100));
    		int startPosX = m_defWidth;
    		m_Oogy.show();
    		m_Oogy.setPos(startPosX,bottom ,1f);			
    	}
	}
	
	/**
	 * Unlike the other scenery, treaters get a starting x from the caller, so they can appear
	 * already on screen. Reinit hides them and ends the run.
	 */
	private void showTreaters(int startPosX, int otherY, boolean reinit){
		if ((!m_doingTreaters || reinit) && (m_doingTreaters || !reinit)){
			if(reinit) {
				m_Treaters.hide();
				m_doingTreaters = false;
			}
			else{
				m_doingTreaters = true;		
				int bottom = (m_defHeight-80)-m_Treaters.height-otherY;
				m_Treaters.show();
				m_Treaters.setPos(startPosX,bottom ,1f);			
			}
		}
	}
	
	/**
	 * Enters from the right edge otherY rows above the ground; reinit cancels the run instead of
	 * moving it.
	 */
	private void showVulture(int otherY, boolean reinit){
		if ((!m_doingVulture || reinit) && (m_doingVulture || !reinit)){	
			if(reinit){
				m_Vulture.hide();
				m_doingVulture = false;
			}
			else{
				m_doingVulture = true;	
				int bottom = (m_defHeight-80)-m_Vulture.height-otherY;
				int startPosX = m_defWidth;
				m_Vulture.show();
				m_Vulture.setPos(startPosX,bottom ,1f);	
			}			
		}
	}
	
	/**
	 * Enters from the right edge; reinit hides the cat and re-darkens it.
	 */
	private void showCat(int otherY, boolean reinit){
		if ((!m_doingCat || reinit) && (m_doingCat || !reinit)){	
			if(reinit){
				m_Cat.hide();
				m_doingCat = false;
				m_Cat.SetTint(Color.BLACK);
			}
			else{
				m_doingCat = true;	
				int bottom = (m_defHeight-80)-m_Cat.height-otherY;
				int startPosX = m_defWidth;
				m_Cat.show();
				m_Cat.setPos(startPosX,bottom ,1f);	
			}			
		}
	}
	
	/**
	 * Starts or, on reinit, re-places the wolf 50 rows above the ground. Each accepted call,
	 * reinit included, draws a new interval of 60 to 269.
	 */
	private void showWolf(boolean reinit){
		if ((!m_doingWolf || reinit) && (m_doingWolf || !reinit)){
			m_doingWolf = true;
			int bottom = (m_defHeight-80)-m_Wolf1.height-50;
			int startPosX = m_defWidth;
			
			if(reinit)
				startPosX = (int) m_Wolf1.posX;
			
			m_WolfInterval = m_RandGenerator.nextInt(210) + 60;
			
			m_Wolf1.show();
			m_Wolf1.setPos(startPosX,bottom ,1f);		
		}
	}
	
	
	/**
	 * Ends a ghost run: hides both ghost sprites, parks them at the bottom-right corner and allows
	 * the next ghost.
	 */
	private TweenCallback ghostDoneCallback = new TweenCallback() {
	    @Override public void tweenEventOccured(Types type, Tween tween) {
	    	m_GhostRight.hide();
	    	m_GhostRight.setPos(m_defWidth, m_defHeight,1f);
	    	m_GhostLeft.hide();
	    	m_GhostLeft.setPos(m_defWidth, m_defHeight,1f);
	    	m_doingGhost = false;
	    }
	};
	
	/**
	 * The condition reduces to !m_doingGhost && !reinit, so reinit calls never affect a ghost
	 * already flying.
	 */
	private void showGhost(boolean reinit){
		if ((!m_doingGhost || reinit) && !reinit){  //if not doing something then start one right now
			
			m_doingGhost = true;
			TweenGroup tg = new TweenGroup();
			
			int middleW = m_defWidth / 2;
			int quartH = m_defHeight / 4;
			int leftW =0;
			int rightW = m_defWidth - m_GhostRight.width;
			int topH = 0;
			int bottom = m_defHeight-80-m_GhostRight.height;
			
			// The next ghost is due after 20 to 179 time units, and one of four flight paths is
			// chosen.
			m_GhostInterval = m_RandGenerator.nextInt(160) + 20;
			switch (m_RandGenerator.nextInt(4)) {
			case 0:		//rise from bottom middle then drift right
				m_GhostRight.show();
				// Starts with its top at the ground line and rises 50 rows above the ground before
				// drifting to x rightW + middleW, past the right edge.
				m_GhostRight.setPos(leftW+middleW,m_GhostRight.height+bottom ,1f);
				tg.pack(
					Tween.to(m_GhostRight,Const.TWEEN_TYPE_XY, 8000, Quart.OUT).target(leftW+middleW, bottom-50),
					Tween.to(m_GhostRight,Const.TWEEN_TYPE_XY, 3000, Linear.INOUT).target(rightW+middleW, bottom-30).addCompleteCallback(ghostDoneCallback)
				);

				break;
			case 1:		//fly across from right and down left
				m_GhostLeft.show();
				// Starts just past the right edge and ends below the scene bottom, out of sight.
				m_GhostLeft.setPos(rightW+m_GhostLeft.width,bottom-15 ,1f);		
				tg.pack(
					Tween.to(m_GhostLeft,Const.TWEEN_TYPE_XY, 10000, Linear.INOUT).target(leftW+middleW,bottom - 50),
					Tween.to(m_GhostLeft,Const.TWEEN_TYPE_XY, 9000, Quart.OUT).target(leftW,bottom+82 + m_GhostLeft.height).addCompleteCallback(ghostDoneCallback)
				);
				break;
			case 2:		//fly across from left and down 
				m_GhostRight.show();
				m_GhostRight.setPos(leftW-m_GhostRight.width, bottom-15 ,1f);
				tg.pack(
					Tween.to(m_GhostRight,Const.TWEEN_TYPE_XY, 10000, Quart.INOUT).target(leftW+middleW, bottom - quartH),
					Tween.to(m_GhostRight,Const.TWEEN_TYPE_XY, 9000, Quart.OUT).target(rightW, bottom+82 + m_GhostRight.height).addCompleteCallback(ghostDoneCallback)
				);
				break;
			case 3:		//rise from bottom middle to the top
				m_GhostLeft.show();
				m_GhostLeft.setPos(leftW+middleW, m_GhostLeft.height+bottom ,1f);
				tg.pack(
					Tween.to(m_GhostLeft,Const.TWEEN_TYPE_XY, 15000, Quart.INOUT).target(leftW+middleW, topH-m_GhostLeft.height).addCompleteCallback(ghostDoneCallback)		
				);
				break;
			}
			m_TweenManager.add(tg.sequence().start());			
		}
	}
	
	
	/**
	 * Ends a witch flight the same way the ghost callback ends a ghost run.
	 */
	private TweenCallback witchDoneCallback = new TweenCallback() {
	    @Override public void tweenEventOccured(Types type, Tween tween) {
			m_WitchLeft.hide();
			m_WitchLeft.setPos(m_defWidth,m_defHeight ,1f);
			m_WitchRight.hide();
			m_WitchRight.setPos(m_defWidth,m_defHeight ,1f);
			m_doingWitch = false;
	    }
	};
		
		/**
		 * Same guard and shape as showGhost, using the witch sprites; four paths, all ending off
		 * screen.
		 */
		private void showWitch(boolean reinit){
			if ((!m_doingWitch || reinit) && !reinit){  //if not doing something then start one right now			
				m_doingWitch = true;
				TweenGroup tg = new TweenGroup();
				
				int middleW = m_defWidth / 2;
				int quartH = m_defHeight / 4;
				
				int leftW =0;
				int rightW = m_defWidth - m_WitchLeft.width;
				int topH = 0;
				int bottom = m_defHeight-80-m_WitchLeft.height;
				// The next witch is due after 20 to 119 time units.
				m_WitchInterval = m_RandGenerator.nextInt(100) + 20;
				switch (m_RandGenerator.nextInt(4)) {
				case 0:		//fly in from left 
					m_WitchRight.show();
					m_WitchRight.setPos(leftW-m_WitchRight.width,topH+quartH ,1f);
					tg.pack(
						Tween.to(m_WitchRight,Const.TWEEN_TYPE_XY, 8000, Quart.OUT).target(leftW+middleW,topH+quartH ),
						Tween.to(m_WitchRight,Const.TWEEN_TYPE_XY, 6000, Linear.INOUT).target(rightW+m_WitchRight.width,topH+quartH ).addCompleteCallback(witchDoneCallback)
					);
					break;
				case 1:		//slowdown in from right 
					m_WitchLeft.show();
					m_WitchLeft.setPos(rightW+m_WitchLeft.width,topH+quartH ,1f);
					tg.pack(
						Tween.to(m_WitchLeft,Const.TWEEN_TYPE_XY, 10000, Linear.INOUT).target(leftW+middleW,topH+quartH ),
						Tween.to(m_WitchLeft,Const.TWEEN_TYPE_XY, 9000, Quart.OUT).target(leftW-m_WitchLeft.width,topH+quartH ).addCompleteCallback(witchDoneCallback)
					);
					break;
				case 2:		//fly in from right and upwards 
					m_WitchLeft.show();
					m_WitchLeft.setPos(rightW+m_WitchLeft.width,bottom-quartH ,1f);
					tg.pack(
						Tween.to(m_WitchLeft,Const.TWEEN_TYPE_XY, 7000, Quart.INOUT).target(leftW+middleW, topH+quartH ),
						Tween.to(m_WitchLeft,Const.TWEEN_TYPE_XY, 12000, Quart.OUT).target(leftW-m_WitchLeft.width, topH-m_WitchLeft.height).addCompleteCallback(witchDoneCallback)
					);
					break;
				case 3:		//fly up from bottom middle 
					m_WitchRight.show();
					m_WitchRight.setPos(leftW+middleW,m_WitchRight.height+bottom ,1f);
					tg.pack(
						Tween.to(m_WitchRight,Const.TWEEN_TYPE_XY, 15000, Quart.INOUT).target(leftW+middleW, topH-m_WitchRight.height).addCompleteCallback(witchDoneCallback)
					);
					break;
				}
				m_TweenManager.add(tg.sequence().start());		
			}
		}
		
		
		/**
		 * Ends a spider drop: hides the spider, re-darkens it unless lights stay on, and parks it
		 * at the bottom-right corner.
		 */
		private TweenCallback Spider1DoneCallback = new TweenCallback() {
		    @Override public void tweenEventOccured(Types type, Tween tween) {
		    	m_Spider1.hide();
		    	if(!m_LeaveLightsOn)
		    		m_Spider1.SetTint(Color.BLACK);
		    	m_Spider1.setPos(m_defWidth, m_defHeight,1f);
		    	m_doingSpider1 = false;
		    }
		};
		
		
	/**
	 * Drops the spider from above the top edge and pulls it back up. update lights it once more
	 * than 2 time units have passed since the drop. Reinit cancels the drop and sets the interval
	 * to 20.
	 */
	private void showSpider1(boolean reinit){
		if ((!m_doingSpider1 || reinit) && (m_doingSpider1 || !reinit)){  //if not doing something then start one right now	
			
			if(reinit){
				m_Spider1.hide();
				m_doingSpider1 = false;
				m_Spider1Interval = 20;
				if(!m_LeaveLightsOn)
					m_Spider1.SetTint(Color.BLACK);
			}
			else{
				m_doingSpider1 = true;
				TweenGroup tg = new TweenGroup();
				
				int middleW = m_defWidth / 2;
				int leftW =0;
				// The right-hand spot stays 100 pixels in from the edge beyond the spider's width.
				int rightW = m_defWidth - m_Spider1.width - 100;
				int topH = 0;
				
				// The next spider is due after 25 to 154 time units.
				m_Spider1Interval = m_RandGenerator.nextInt(130) + 25;

				
				switch (m_RandGenerator.nextInt(3)) {
				case 0:		//drop in from top middle with elastic
					m_Spider1.show();
					m_Spider1.setPos(leftW+middleW,topH-m_Spider1.height ,1f);
					tg.pack(
						Tween.to(m_Spider1,Const.TWEEN_TYPE_XY, 6500, Elastic.OUT).target(leftW+middleW,topH -10).delay(400),
						Tween.to(m_Spider1,Const.TWEEN_TYPE_XY, 10500, Elastic.IN).target(leftW+middleW, topH-m_Spider1.height).addCompleteCallback(Spider1DoneCallback)
					);
					break;
				case 1:		//fly in from left
					m_Spider1.show();
					// Starts at x 100 and swings to x 0 as it drops.
					m_Spider1.setPos(100,topH-m_Spider1.height ,1f);
					tg.pack(
						Tween.to(m_Spider1,Const.TWEEN_TYPE_XY, 10500, Elastic.OUT).target(leftW, topH -10).delay(300),
						Tween.to(m_Spider1,Const.TWEEN_TYPE_XY, 8500, Elastic.IN).target(leftW, topH-m_Spider1.height).addCompleteCallback(Spider1DoneCallback)
					);
					break;
				case 2:		//fly in from right
					m_Spider1.show();
					m_Spider1.setPos(rightW,topH-m_Spider1.height ,1f);
					tg.pack(
						Tween.to(m_Spider1,Const.TWEEN_TYPE_XY, 8500, Elastic.OUT).target(rightW, topH -10).delay(200),
						Tween.to(m_Spider1,Const.TWEEN_TYPE_XY, 10500, Elastic.IN).target(rightW, topH-m_Spider1.height).addCompleteCallback(Spider1DoneCallback)
					);
					break;
				}
				m_TweenManager.add(tg.sequence().start());				
			}
		}
	}
	
	@Override	public void pause() {		}
	
	/**
	 * Resizes the scene for the new orientation, rebuilds the buffer and re-places active mobs.
	 * The rebuild is skipped when the new width equals m_defWidth, which is 600 in both
	 * orientations.
	 */
	@Override
	public void surfaceChange(int w,int h) {
		
			if(w != m_defWidth){

				if(w>h){
					m_DefaultSize = new Rect(0, 0,600, 400);
					// In landscape the layout uses a 533-row scene but the blit takes only the top
					// 400 rows.
					m_defHeight = 533;
					m_defWidth = 600;
					m_DisplayCount = 3;
				}
				else{
					m_DefaultSize = new Rect(0, 0,600, 800);
					m_defHeight = 800;
					m_defWidth = 600;
					m_DisplayCount = 3;
				}
				
				if(m_Bitmap != null)
			        m_Bitmap.recycle();
		        m_Bitmap = null;
				
				// The buffer is as large as the surface when the surface covers the logical scene;
				// otherwise it matches the scene. Both cases add 200 columns.
				if(w >= m_defWidth   && h >= m_defHeight ){
			        m_Bitmap = Bitmap.createBitmap(w + 200, h, Bitmap.Config.ARGB_8888);        
					m_Canvas = new Canvas(m_Bitmap);
				}
				else{
			        m_Bitmap = Bitmap.createBitmap(m_defWidth + 200, m_defHeight, Bitmap.Config.ARGB_8888);        
					m_Canvas = new Canvas(m_Bitmap);					
				}
		        // The destination uses m_Game's size, not the w and h passed in.
		        m_DeviceSize = new Rect(0, 0, m_Game.Width, m_Game.Height);	

				if(m_CountDown != null && m_ShowCountDown)
					m_CountDown.surfaceChange(m_defWidth, m_defHeight);

				// Runs after the new m_defHeight is set, so re-placed mobs use the new ground
				// line.
				reInit();
			}
	}
	
	/**
	 * Sends reinit to every show method. Because of each method's guard, only runs in progress are
	 * moved or cancelled; ghost, witch, bats and oogy ignore it.
	 */
	private void reInit(){									
		showGhost(true);
		showWitch(true);
		showZombie(true);
		showReaper(true);
		showWolf(true);
		showBats(true);

		//pack two
		showScarecrow(45,true);
		showTree(40,true);
		// Both tree calls pass the guard while a tree is active, so this second call sets the
		// final height, 45 rows above the ground.
		showTree(45,true);
		showTreaters(160,190,true);

	    //no init show call will just hide and turn off
		showVulture(190,true);

		showCat(180,true);
	   	showSpider1(true);
	   	showOggy(true);

	   	// The countdown is re-laid out only while it is visible and enabled.
	   	if(m_CountDown != null && m_CountDown.isVisibe() && m_ShowCountDown)
	   		m_CountDown.reInit();
	
	}
	
}
