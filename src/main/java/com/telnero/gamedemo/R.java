package com.telnero.gamedemo;

public final class R {
	private R() {
	}

	public static final class drawable {
		private drawable() {
		}

		public static int static_splash = 0x7f040150;
		public static int icon = 0x7f0400a5;
	}

	public static final class id {
		private id() {
		}

      public static int init                    = 0x7f050148;
        public static int login                   = 0x7f0500e1;
        public static int logout                  = 0x7f0500ed;
        public static int pay                     = 0x7f0500f2;
        public static int createRole              = 0x7f050009;
        public static int enterGame               = 0x7f0500c6;
        public static int levelUpdate             = 0x7f0500dd;
        public static int gameInfo                = 0x7f050140;
        public static int ShowLogo                = 0x7f050002;

	}

	public static final class style {
		private style() {
		}

		public static int AppBaseTheme = 0x7f080001;

		public static int AppTheme = 0x7f080002;
	}

	public static final class layout {
		private layout() {
		}

		public static int jyslproxy_game_main = 0x7f060079;
	}

	public static final class string {
		private string() {
		}
		public static int demo_app_name = 0x7f0700ba;

	}
}
