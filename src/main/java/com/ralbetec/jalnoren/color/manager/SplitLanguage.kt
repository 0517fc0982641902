package com.ralbetec.jalnoren.color.manager

// Language splits of the bundled assets; DEFAULT is the base folder the default page data ships in.
enum class SplitLanguage(val resAssetPath: String) {
    DEFAULT("res_splite")
}
