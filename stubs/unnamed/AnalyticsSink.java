// Stand-in for the androidx.profileinstaller diagnostics callback, named by merged library code; only the members that code calls.
package unnamed;

public interface AnalyticsSink {
    void logDiagnosticProfile();

    void logInstallResult(int resultCode, Object error);
}
