/*
 * Splits an annotated string into styled ranges with eb.m and builds one lr1 per range. Each lr1
 * wraps an nr1 result for that slice. The class then reports maxima and a flag gathered over all
 * the paragraphs. The list is filled once in init, and start and end are derived from it later.
 */
package unnamed

class AnnotatedTextIntrinsics(
    val annotatedString: db,
    style: Gl2,
    val placeholders: List<db.c<kB1>>,
    density: CW,
    fontFamilyResolver: lj0.b,
) : mr1 {
    val paragraphs: List<lr1>

    init {
        val baseStyle = style.L()
        val ranges = eb.m(annotatedString, baseStyle)
        val paragraphList = ArrayList<lr1>(ranges.size)
        for (i in 0 until ranges.size) {
            val item = ranges[i]
            // Each lr1 keeps item.f() and item.d() so its results map back to offsets in the whole
            // string, and x81.a narrows the placeholders to that same span.
            val subText = eb.e(annotatedString, item.f(), item.d())
            val resolvedStyle = resolveStyle(item.e(), baseStyle)
            paragraphList.add(
                lr1(
                    nr1.a(
                        subText.k(),
                        style.H(resolvedStyle),
                        subText.g(),
                        x81.a(placeholders, item.f(), item.d()),
                        density,
                        fontFamilyResolver,
                    ),
                    item.f(),
                    item.d(),
                )
            )
        }
        paragraphs = paragraphList
    }

    /**
     * Takes the largest b().b() across the paragraphs, or 0f when there are none; for example, 40f
     * and 65f give 65f. It is computed once on the first read, without locking.
     */
    private val start: Float by
        lazy(LazyThreadSafetyMode.NONE) { paragraphs.maxByOrNull { it.b().b() }?.b()?.b() ?: 0f }

    private val end: Float by
        lazy(LazyThreadSafetyMode.NONE) { paragraphs.maxByOrNull { it.b().a() }?.b()?.a() ?: 0f }

    override fun a(): Float = end

    override fun b(): Float = start

    /**
     * Returns true if at least one paragraph's c() is true, and false for an empty list.
     */
    override fun c(): Boolean = paragraphs.any { it.b().c() }

    // Keeps the style unless its i() value equals Mj2.b.f(); then takes that value from the default style.
    private fun resolveStyle(style: qr1, defaultStyle: qr1) =
        if (!Mj2.j(style.i(), Mj2.b.f())) {
            style
        } else {
            qr1.b(style, 0, defaultStyle.i(), 0L, null, null, null, 0, 0, null, 509, null)
        }
}
