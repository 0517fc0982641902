package unnamed

// Shader helpers of the colour renderers (BlusherShader, DrawShader, DrawAnimShader), written from their callers.

/** The text of an asset file, e.g. "gles/blusher_shader.vert"; empty when missing. */
fun String.assetsFileText(): String = AssetsDataUtil.get(this) ?: ""

/** A uniform name with its index, e.g. indexedName(1, "uBlusherTexture") = "uBlusherTexture1". */
fun indexedName(index: Int, name: String): String = "$name$index"
