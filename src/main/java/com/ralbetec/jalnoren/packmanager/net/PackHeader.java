package com.ralbetec.jalnoren.packmanager.net;

/** The header class PackApiManager registers its converter factory under (the pack server's requests). */
public class PackHeader {
}
