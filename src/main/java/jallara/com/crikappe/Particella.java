package jallara.com.crikappe;

/**
 * Plain particle record. The constructor allocates every vector, so none starts null.
 */
public class Particella
{
  vec3 xyz;		// current position
  vec3 speeds;
  vec4 color;		// local color of the particle
  vec2 sincos;		// rotation
  float rotations;
  float times;
  float etimes;
  float inttime;
  int flag;		// status

  public Particella()
  {
    xyz=new vec3();
    speeds=new vec3();
    color=new vec4();
    sincos=new vec2();
    rotations=0;
    times=0;
    etimes=0;
    inttime=0;
    flag=0;
  }
}
