/*
 * Carries an unlocked pack's SKU, or an empty string for settings changes.
 */
package core.halloween;

public class LoadSettingsEvent {
	public String SKU;

	public LoadSettingsEvent(String sku) {
		SKU = sku;
	}
}
