package com.obtanex.drawerwithswipetabs;
