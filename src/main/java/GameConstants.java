/**
 * Holds integer constants under numbered names and nothing else; the constructor throws, so no
 * instance can exist. Every field except CONST_206 is public static final with a literal value, so
 * it is a compile-time constant that Java inlines into the classes that read it. Changing a value
 * therefore takes effect only where those classes are recompiled. Many names share a value, so
 * equal numbers here do not make two names interchangeable.
 */
public class GameConstants {
	/**
	 * This opening group is 0 followed by the powers of two 16, 32 and 64, so any of them can be
	 * combined with bitwise or without overlapping bits.
	 */
	public static final int CONST_202 = 0;
	public static final int CONST_203 = 16;
	public static final int CONST_204 = 32;
	public static final int CONST_205 = 64;
	/**
	 * CONST_206 has package access only, unlike its neighbours, so code outside the package cannot
	 * read it.
	 */
	static final int CONST_206 = 1;
	public static final int CONST_207 = 1;
	public static final int CONST_208 = 0;
	public static final int CONST_209 = 2;
	public static final int CONST_210 = 0;
	public static final int CONST_211 = 1;
	public static final int CONST_212 = 2;
	public static final int CONST_213 = 3;
	public static final int CONST_214 = 4;
	public static final int CONST_215 = 5;
	public static final int CONST_216 = 6;
	public static final int CONST_217 = 24;
	public static final int CONST_218 = 26;
	public static final int CONST_219 = 27;
	public static final int CONST_220 = 1;
	public static final int CONST_221 = 2;
	public static final int CONST_222 = 4;
	public static final int CONST_223 = 7;
	public static final int CONST_224 = 10;
	public static final int CONST_225 = 26;
	public static final int CONST_226 = 0;
	public static final int CONST_227 = 1;
	public static final int CONST_228 = 2;
	public static final int CONST_229 = 3;
	public static final int CONST_230 = 16;
	public static final int CONST_231 = 32;
	public static final int CONST_232 = 0;
	public static final int CONST_233 = 1;
	public static final int CONST_234 = 2;
	public static final int CONST_235 = 3;
	public static final int CONST_236 = 4;
	/**
	 * 256, 512, 1024 and 8192 in this stretch are single-bit powers of two, while the values
	 * around them are small counters.
	 */
	public static final int CONST_237 = 256;
	public static final int CONST_238 = 0;
	public static final int CONST_239 = 1;
	public static final int CONST_240 = 1;
	public static final int CONST_241 = 2;
	public static final int CONST_242 = 512;
	public static final int CONST_243 = 16;
	public static final int CONST_244 = 8192;
	public static final int CONST_245 = 1024;
	public static final int CONST_246 = 8;
	public static final int CONST_247 = 7;
	public static final int CONST_248 = 8;
	public static final int CONST_249 = 9;
	public static final int CONST_250 = 14;
	public static final int CONST_251 = 15;
	public static final int CONST_252 = 19;
	public static final int CONST_253 = 20;
	public static final int CONST_254 = 22;
	public static final int CONST_255 = 23;
	public static final int CONST_256 = 24;
	public static final int CONST_257 = 25;
	public static final int CONST_258 = 27;
	public static final int CONST_259 = 28;
	public static final int CONST_260 = 34;
	public static final int CONST_261 = 35;
	public static final int CONST_262 = 36;
	public static final int CONST_263 = 37;
	public static final int CONST_264 = 38;
	public static final int CONST_265 = 60;
	public static final int CONST_266 = 137;
	public static final int CONST_267 = 145;
	public static final int CONST_268 = 147;
	public static final int CONST_269 = 154;
	public static final int CONST_270 = 161;
	public static final int CONST_271 = 168;
	public static final int CONST_272 = 174;
	public static final int CONST_273 = 206;
	public static final int CONST_274 = 207;
	public static final int CONST_275 = 208;
	/**
	 * From here on the values are small and repeat often, 1 through 9.
	 */
	public static final int CONST_276 = 2 ;
	public static final int CONST_277 = 1 ;
	public static final int CONST_278 = 1 ;
	public static final int CONST_279 = 2 ;
	public static final int CONST_280 = 3 ;
	public static final int CONST_281 = 4 ;
	public static final int CONST_282 = 5 ;
	public static final int CONST_283 = 6;
	public static final int CONST_284 = 4;
	public static final int CONST_285 = 5;
	public static final int CONST_286 = 1 ;
	public static final int CONST_287 = 2;
	public static final int CONST_288 = 5;
	public static final int CONST_289 = 6;
	public static final int CONST_290 = 7;
	public static final int CONST_291 = 1;
	public static final int CONST_292 = 2;
	public static final int CONST_293 = 2;
	public static final int CONST_294 = 2;
	public static final int CONST_295 = 3;
	public static final int CONST_296 = 1;
	public static final int CONST_297 = 2;
	public static final int CONST_298 = 5;
	public static final int CONST_299 = 6;
	public static final int CONST_300 = 9;
	public static final int CONST_301 = 1;
	public static final int CONST_302 = 3;
	public static final int CONST_303 = 1;
	public static final int CONST_304 = 3;
	public static final int CONST_305 = 3;
	public static final int CONST_306 = 1;
	public static final int CONST_307 = 3;
	public static final int CONST_308 = 4;
	
	/**
	 * Any call to this constructor, including a reflective one, throws Error.
	 */
	private GameConstants() throws Throwable {
		throw new Error();
	}
}
