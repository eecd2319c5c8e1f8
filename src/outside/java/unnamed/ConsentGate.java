/*
 * Decides whether ads may be requested, from stored consent preferences and an in-memory consent
 * flag that is guarded by lock.
 */
package unnamed;

public final class ConsentGate {
    public final ConsentInfo consentInfo;
    public boolean consentObtained;
    public final Object lock;
    public final PreferenceStore prefs;
    public final ConsentFormProvider formProvider;

    public ConsentGate(PreferenceStore prefs, ConsentInfo consentInfo, ConsentFormProvider formProvider) {
        this.lock = new Object();
        this.consentObtained = false;
        this.prefs = prefs;
        this.consentInfo = consentInfo;
        this.formProvider = formProvider;
    }

    /**
     * A stored is_pub_misconfigured flag allows requests at once; otherwise consentObtained must
     * be true and the stored consent_status must be 1 or 3. For example, obtained consent with
     * status 2 returns false, and a missing status reads as 0.
     */
    public final boolean canRequestAds() {
        PreferenceStore pref = this.prefs;
        if (pref.preferences.getBoolean("is_pub_misconfigured", false)) {
            return true;
        }
        boolean obtained;
        // The flag is read under lock, so writers must also hold lock for this read to see their
        // updates.
        synchronized (this.lock) {
            obtained = this.consentObtained;
        }
        if (!obtained) {
            return false;
        }
        int consentStatus = pref.preferences.getInt("consent_status", 0);
        return consentStatus == 1 || consentStatus == 3;
    }
}
