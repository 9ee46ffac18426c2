package com.ixvanex.live.features.account.note
