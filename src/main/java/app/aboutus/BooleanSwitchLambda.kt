package app.aboutus

/** Boolean callback that ignores its value. */
object BooleanSwitchLambda : (Boolean) -> Unit {
    /**
     * The body is empty, so the switch state passed in is dropped.
     */
    override fun invoke(p1: Boolean) {}
}
