/*
 * Stand-in for the native library "webp-imageio" that HomeActivity loads in its static block.
 * Nothing in the app calls into it, so the library is empty; the build compiles it into
 * target/native/libwebp-imageio.so and puts that folder on java.library.path for the tests.
 */
