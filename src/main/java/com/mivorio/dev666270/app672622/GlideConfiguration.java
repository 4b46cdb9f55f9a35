package com.mivorio.dev666270.app672622;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
	@Override
	public final void a(GlideBuilder paramGlideBuilder)
	{
		DecodeFormat localDecodeFormat = DecodeFormat.PREFER_ARGB_8888;
		// This asks Glide to decode with full 32-bit color rather than a lower-quality format.
		paramGlideBuilder.g = localDecodeFormat;
	}
}
