/*
 * Bundles brush module data, a texture and the chosen paint tool, and turns them into a
 * BrushParam. toBrushParam picks a render mode from the tool and texture type, scales the module
 * size on screens narrower than 1080, and derives spacing from that scaled size.
 */
package com.ralbetec.jalnoren.color.core.params

import com.ralbetec.jalnoren.color.core.bean.Texture
import com.ralbetec.jalnoren.color.core.bean.brush.BrushModuleData
import com.ralbetec.jalnoren.color.core.pen.BrushParam
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolResEnum
import com.taldavex.magina.autolayout.AutoLayout

/**
 * 绘制所需参数（除画笔绘制（橡皮擦）相关外相关贴图资源）
 *
 * @property moduleData 画笔数据
 * @property texture 纹理
 */
data class PaintResource(
    // 画笔数据
    val moduleData: BrushModuleData,
    // 纹理
    val texture: Texture,
    // 工具菜单
    val toolResEnum: PaintToolResEnum
) {


        /**
         * 转成生 BrushParam画笔参数
         */
        fun toBrushParam(): BrushParam {
            // Bucket always gets 0, Roller and Seal always get 1, and any other tool gets 1 unless
            // its texture type is 1.
            val renderMode = if (
                toolResEnum == PaintToolResEnum.Roller ||
                toolResEnum == PaintToolResEnum.Seal ||
                (toolResEnum != PaintToolResEnum.Bucket && texture.type != 1)
            ) {
                1
            }else{
                0
            }

            // 屏幕宽度不足1080时按自动布局比例缩放
            val baseSize = moduleData.size * if (AutoLayout.screenWidth < 1080) {
                AutoLayout.getScaleFactor(null)
            } else {
                1.0F
            }

            // Spacing scales with the brush size: spacing 0.5 at baseSize 40 gives brushSpace 20.
            return BrushParam(
                id = moduleData.parentId,
                color = texture.color,
                penPath = moduleData.penPath,
                brushSize = baseSize,
                brushSpace = moduleData.spacing * baseSize,
                renderMode = renderMode,
                randomAngle = moduleData.randomAngle
            )
        }


}
