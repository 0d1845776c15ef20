// Stand-in for the ad service's Ad type (no network, no real ads): only what Grid uses.
package com.google.ads;

public interface Ad {
}
