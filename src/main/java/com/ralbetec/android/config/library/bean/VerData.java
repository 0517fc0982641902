package com.ralbetec.android.config.library.bean;

import java.io.Serializable;

/** The version part of the config server's answer (ServerData.verData); callers only pass it on. */
public class VerData implements Serializable {
}
