package com.ralbetec.jalnoren.packmanager.net.data;

import java.util.List;

/** The body PackFileManager posts to ask for the files of the listed packs. */
public class PackFileInfoRequestParam extends PackRequestParam {
    public PackFileInfoRequestParam(List<String> packList) {
        super(packList);
    }
}
