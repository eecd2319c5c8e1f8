// The parts of DocumentTaskCoroutine that nothing in the app builds (a ResourceImageRequest or a
// ContentLoaderHolder target), moved out of the build.

    private var resId = 0

    /**
     * This constructor is the only one that sets resId, and kind 3 falls through to the
     * resource-decoding branch of invoke.
     */
    constructor(request: ResourceImageRequest, resId: Int) {
        kind = 3
        target = request
        this.resId = resId
    }

    // in invoke:
        2 -> (target as ContentLoaderHolder).loader.load()
        else -> BitmapUtils.decodeSampledResource(
            (target as ResourceImageRequest).context.resources,
            resId,
            ScreenUtils.screenWidth() / 2,
            ScreenUtils.screenHeight() / 2
        )
