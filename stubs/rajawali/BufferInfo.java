// Stand-in for the 3D engine's vertex attribute layout: a name and its float count.
package rajawali;

public class BufferInfo {
  final String name;
  final int size;

  public BufferInfo(String name, int size) {
    this.name = name;
    this.size = size;
  }
}
