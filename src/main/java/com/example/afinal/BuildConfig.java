package com.example.afinal;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
