package app.addons;

/**
 * Holds only static int fields and is abstract, so it cannot be instantiated directly.
 */
public abstract class StringIds {
	/**
	 * None of these fields is final. The compiler therefore does not inline them, and each read
	 * fetches the current value. Any code can reassign a field, and every later reader sees the
	 * new number. A non-final field is not a constant expression, so none of these can serve as a
	 * switch case label or an annotation value.
	 */
	public static int A = 2131296359;
	public static int A0 = 2131296513;
	public static int B = 2131296360;
	public static int B0 = 2131296514;
	public static int C = 2131296361;
	public static int C0 = 2131296515;
	public static int D = 2131296362;
	public static int D0 = 2131296518;
	public static int E = 2131296364;
	public static int E0 = 2131296519;
	public static int F = 2131296365;
	public static int F0 = 2131296520;
	public static int G = 2131296366;
	public static int G0 = 2131296526;
	public static int H = 2131296368;
	public static int H0 = 2131296530;
	public static int I = 2131296382;
	public static int I0 = 2131296533;
	public static int J = 2131296384;
	public static int J0 = 2131296538;
	public static int K = 2131296390;
	public static int K0 = 2131296542;
	public static int L = 2131296391;
	public static int L0 = 2131296543;
	public static int M = 2131296406;
	public static int M0 = 2131296544;
	public static int N = 2131296407;
	public static int N0 = 2131296545;
	public static int O = 2131296408;
	public static int O0 = 2131296546;
	public static int P = 2131296415;
	public static int P0 = 2131296547;
	public static int Q = 2131296416;
	public static int Q0 = 2131296548;
	public static int R = 2131296421;
	public static int R0 = 2131296549;
	public static int S = 2131296428;
	public static int S0 = 2131296557;
	public static int T = 2131296441;
	public static int T0 = 2131296562;
	public static int U = 2131296448;
	public static int U0 = 2131296573;
	public static int V = 2131296456;
	public static int V0 = 2131296574;
	public static int W = 2131296459;
	public static int W0 = 2131296576;
	public static int X = 2131296462;
	public static int X0 = 2131296577;
	public static int Y = 2131296463;
	public static int Y0 = 2131296578;
	public static int Z = 2131296464;
	public static int Z0 = 2131296579;
	public static int a = 2131296257;
	public static int a0 = 2131296465;
	public static int a1 = 2131296580;
	public static int b = 2131296258;
	public static int b0 = 2131296466;
	public static int b1 = 2131296581;
	public static int c = 2131296259;
	public static int c0 = 2131296467;
	public static int c1 = 2131296582;
	public static int d = 2131296261;
	public static int d0 = 2131296468;
	public static int d1 = 2131296583;
	public static int e = 2131296320;
	public static int e0 = 2131296477;
	public static int e1 = 2131296584;
	public static int f = 2131296321;
	public static int f0 = 2131296480;
	public static int f1 = 2131296587;
	public static int g = 2131296322;
	public static int g0 = 2131296481;
	public static int g1 = 2131296588;
	public static int h = 2131296323;
	public static int h0 = 2131296482;
	public static int h1 = 2131296589;
	public static int i = 2131296324;
	public static int i0 = 2131296483;
	public static int i1 = 2131296591;
	public static int j = 2131296325;
	public static int j0 = 2131296484;
	public static int j1 = 2131296592;
	public static int k = 2131296326;
	public static int k0 = 2131296485;
	public static int k1 = 2131296593;
	public static int l = 2131296327;
	public static int l0 = 2131296486;
	public static int l1 = 2131296647;
	public static int m = 2131296329;
	public static int m0 = 2131296487;
	public static int m1 = 2131296671;
	public static int n = 2131296337;
	public static int n0 = 2131296488;
	public static int n1 = 2131296673;
	public static int o = 2131296338;
	public static int o0 = 2131296489;
	public static int o1 = 2131296674;
	public static int p = 2131296339;
	public static int p0 = 2131296493;
	public static int p1 = 2131296675;
	public static int q = 2131296340;
	public static int q0 = 2131296494;
	public static int q1 = 2131296676;
	public static int r = 2131296341;
	public static int r0 = 2131296495;
	public static int s = 2131296342;
	public static int s0 = 2131296497;
	public static int t = 2131296343;
	public static int t0 = 2131296498;
	public static int u = 2131296347;
	public static int u0 = 2131296499;
	public static int v = 2131296348;
	public static int v0 = 2131296507;
	public static int w = 2131296349;
	public static int w0 = 2131296508;
	public static int x = 2131296350;
	public static int x0 = 2131296509;
	public static int y = 2131296351;
	public static int y0 = 2131296510;
	public static int z = 2131296358;
	public static int z0 = 2131296512;


}
