package app.aboutus

/** Boolean callback that ignores its value. */
object IgnoreEditModeChange : (Boolean) -> Unit {
    /**
     * The body is empty, so the switch state passed in is dropped.
     */
    override fun invoke(isEditMode: Boolean) {}
}
