/*
 * Holds app-wide constants and static settings: the preferences file name, preference keys for
 * options, the in-app purchase SKUs and the mob name keys. It also has mutable static fields that
 * other code assigns at run time.
 */
package core.halloween;

import com.mivavan.games.BuildType;
import com.mivavan.games.MyApps;

public class Consts {

	/**
	 * Name of the SharedPreferences file opened by BaseSettings.
	 */
	public static final String PREFS_NAME = "ScreamPrefsFile";
	public static boolean LoadDefaults = false;
	public static BuildType AppBuildType;
	/**
	 * BaseSettings compares this with MyApps.HALLOWEEN_FREE to decide whether to offer the upsale.
	 */
	public static MyApps AppType;  
	
	public static String APP_NAME = "Halloween Screamscape"; 
	public static String PACKAGE_NAME;
	
	public static final String MOB_INTERVAL = "mobs";
	public static final String DURATION = "duration";
	public static final String DEFAULTS = "defaults";
	
	public static final String SHOWCOUNTDOWN = "showcountdown";
	public static final String LIGHTSON = "lightson";
	
	
	/**
	 * Purchase flags are stored under these SKUs concatenated with the installation id, not under
	 * the bare SKU.
	 */
	public static final String SKU = "halloween_mobpac001";
	public static final String SKU2 = "halloween_mobpac002";
	public static boolean MobPack1 = false;
	public static boolean MobPack2 = false;
	
	public static final String ZOMBIE = "zombie";
	public static final String WOLVES = "wolves";
	public static final String VULTURE = "vulture";
	public static final String WITCH = "witch";
	public static final String TREE = "tree";
	public static final String TREATERS = "treaters";
	public static final String SPIDER = "spider";
	public static final String SCARECROW = "scarecrow";
	public static final String REAPER = "reaper";
	public static final String OOGY = "oogy";
	public static final String GHOST = "ghost";
	public static final String CATS = "cats";
	public static final String BATS = "bats";
	
}
