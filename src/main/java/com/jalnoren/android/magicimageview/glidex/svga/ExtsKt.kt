package com.jalnoren.android.magicimageview.glidex.svga
