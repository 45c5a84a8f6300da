package com.mivorio.dev637672.app688610;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

	@Override
	public final void a(GlideBuilder builder) {
		// Prefers ARGB_8888 decoding, four bytes per pixel with full colour and alpha.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
