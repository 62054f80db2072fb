// Stand-in for the Volley Response bundled in Google Mobile Ads, named by merged library code; only the members that code calls.
package unnamed;

public class ParsedResponse {
}
