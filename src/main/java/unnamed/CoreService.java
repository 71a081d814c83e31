package unnamed;

/** The application's core services (documents, files, packages). */
public class CoreService {
}
