package com.ixvanex.live.features.filter
