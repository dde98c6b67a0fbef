package com.google.ads.consent;

/**
 * Stand-in for the consent library's status, which no registry here serves.
 */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
