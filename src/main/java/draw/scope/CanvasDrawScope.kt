package draw.scope

/**
 * [Density] implementation that reports the density and font scale of the
 * [Density] held in its [DrawParams].
 */
class CanvasDrawScope : Density {

    val params = DrawParams()

    val drawContext = object : DrawContext {
        val transform: DrawTransform = asDrawTransform()
    }

    /**
     * Read through params on every access, so swapping params.density changes the reported density
     * and fontScale at once.
     */
    override val density: Float
        get() = params.density.density

    override val fontScale: Float
        get() = params.density.fontScale

    data class DrawParams internal constructor(
        var density: Density = DefaultDensity,
        var layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        var canvas: Canvas = CanvasImpl(),
        var size: Size = Size.Zero,
    )
}
