// Stand-in for the fused location provider's location request (interval, priority, displacement), written from this app's calls.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest {
	/** 100 asks for the most accurate fixes (the GPS provider); other values use the network provider. */
	public static final int PRIORITY_HIGH_ACCURACY = 100;
	long interval;
	long expiration;
	int priority;
	float smallestDisplacement;

	public void Initialize() {
	}

	public void SetInterval(long millis) {
		interval = millis;
	}

	public void SetExpirationDuration(long millis) {
		expiration = millis;
	}

	public void SetPriority(int priority) {
		this.priority = priority;
	}

	public void SetSmallestDisplacement(float meters) {
		smallestDisplacement = meters;
	}

	public LocationRequest getObject() {
		return this;
	}
}
