package com.belritra.datacapture.core.ui

/**
 * Something drawn over a DataCaptureView; an overlay that is a View is added to the view.
 */
interface DataCaptureOverlay
