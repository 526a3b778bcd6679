// Replacement of the old tween-engine API that HalloweenScreen calls (no registry serves that form).
package aurelienribon.tweenengine;

public interface TweenCallback {
	enum Types { COMPLETE }

	void tweenEventOccured(Types type, Tween tween);
}
