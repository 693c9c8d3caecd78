package com.tellatro.mdotcar.view

private object CarPlateInputIgnorer : (String) -> Unit {
    /**
     * Does nothing: typed plate text is dropped and never stored.
     */
    override fun invoke(it: String) {}
}
