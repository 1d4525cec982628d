package app.addons;

/**
 * Holds only static int fields and is abstract, so it cannot be instantiated directly.
 */
public abstract class DimenIds {
	/**
	 * None of these fields is final. The compiler therefore does not inline them, and each read
	 * fetches the current value. Any code can reassign a field, and every later reader sees the
	 * new number. A non-final field is not a constant expression, so none of these can serve as a
	 * switch case label or an annotation value.
	 */
	public static int A = 2131755075;
	public static int A0 = 2131755218;
	public static int B = 2131755078;
	public static int B0 = 2131755219;
	public static int C = 2131755087;
	public static int C0 = 2131755220;
	public static int D = 2131755128;
	public static int D0 = 2131755225;
	public static int E = 2131755131;
	public static int E0 = 2131755228;
	public static int F = 2131755132;
	public static int F0 = 2131755230;
	public static int G = 2131755133;
	public static int G0 = 2131755237;
	public static int H = 2131755135;
	public static int H0 = 2131755238;
	public static int I = 2131755136;
	public static int I0 = 2131755239;
	public static int J = 2131755137;
	public static int J0 = 2131755243;
	public static int K = 2131755138;
	public static int K0 = 2131755244;
	public static int L = 2131755139;
	public static int L0 = 2131755246;
	public static int M = 2131755140;
	public static int M0 = 2131755250;
	public static int N = 2131755145;
	public static int N0 = 2131755251;
	public static int O = 2131755148;
	public static int O0 = 2131755258;
	public static int P = 2131755149;
	public static int P0 = 2131755261;
	public static int Q = 2131755150;
	public static int Q0 = 2131755262;
	public static int R = 2131755155;
	public static int R0 = 2131755263;
	public static int S = 2131755156;
	public static int S0 = 2131755265;
	public static int T = 2131755158;
	public static int T0 = 2131755266;
	public static int U = 2131755160;
	public static int U0 = 2131755267;
	public static int V = 2131755163;
	public static int V0 = 2131755268;
	public static int W = 2131755166;
	public static int W0 = 2131755269;
	public static int X = 2131755167;
	public static int X0 = 2131755270;
	public static int Y = 2131755168;
	public static int Y0 = 2131755271;
	public static int Z = 2131755171;
	public static int Z0 = 2131755273;
	public static int a = 2131755036;
	public static int a0 = 2131755172;
	public static int a1 = 2131755278;
	public static int b = 2131755037;
	public static int b0 = 2131755175;
	public static int b1 = 2131755279;
	public static int c = 2131755038;
	public static int c0 = 2131755176;
	public static int c1 = 2131755283;
	public static int d = 2131755039;
	public static int d0 = 2131755178;
	public static int d1 = 2131755284;
	public static int e = 2131755040;
	public static int e0 = 2131755183;
	public static int e1 = 2131755286;
	public static int f = 2131755041;
	public static int f0 = 2131755184;
	public static int f1 = 2131755296;
	public static int g = 2131755042;
	public static int g0 = 2131755185;
	public static int g1 = 2131755298;
	public static int h = 2131755043;
	public static int h0 = 2131755186;
	public static int h1 = 2131755302;
	public static int i = 2131755044;
	public static int i0 = 2131755188;
	public static int i1 = 2131755307;
	public static int j = 2131755045;
	public static int j0 = 2131755189;
	public static int j1 = 2131755308;
	public static int k = 2131755046;
	public static int k0 = 2131755190;
	public static int k1 = 2131755309;
	public static int l = 2131755048;
	public static int l0 = 2131755191;
	public static int l1 = 2131755310;
	public static int m = 2131755052;
	public static int m0 = 2131755192;
	public static int m1 = 2131755311;
	public static int n = 2131755055;
	public static int n0 = 2131755193;
	public static int n1 = 2131755313;
	public static int o = 2131755056;
	public static int o0 = 2131755194;
	public static int o1 = 2131755317;
	public static int p = 2131755058;
	public static int p0 = 2131755195;
	public static int p1 = 2131755318;
	public static int q = 2131755059;
	public static int q0 = 2131755196;
	public static int q1 = 2131755319;
	public static int r = 2131755060;
	public static int r0 = 2131755197;
	public static int r1 = 2131755320;
	public static int s = 2131755061;
	public static int s0 = 2131755199;
	public static int s1 = 2131755321;
	public static int t = 2131755064;
	public static int t0 = 2131755202;
	public static int t1 = 2131755322;
	public static int u = 2131755065;
	public static int u0 = 2131755204;
	public static int u1 = 2131755323;
	public static int v = 2131755066;
	public static int v0 = 2131755209;
	public static int v1 = 2131755324;
	public static int w = 2131755068;
	public static int w0 = 2131755210;
	public static int w1 = 2131755327;
	public static int x = 2131755070;
	public static int x0 = 2131755211;
	public static int y = 2131755072;
	public static int y0 = 2131755212;
	public static int z = 2131755074;
	public static int z0 = 2131755215;


}
