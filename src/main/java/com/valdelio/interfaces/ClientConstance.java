package com.valdelio.interfaces;

/**
 * Constants of the passport client.
 */
public interface ClientConstance {
}
